package ru.evvalix.configurator.terminal.workflow.data;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.List;

public final class ExtendedParameters {
    private static Descriptors.Descriptor internal_static_ExtStnReg_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_ExtStnReg_fieldAccessorTable;

    /**
     * Read access shared by the ExtStnReg message and its builder. Each hasX reports whether that
     * field was explicitly set.
     */
    public interface ExtStnRegOrBuilder extends MessageOrBuilder {
        boolean hasNonMdf();

        ExtStnReg.NonMdf getNonMdf();

        ExtStnReg.NonMdfOrBuilder getNonMdfOrBuilder();

        boolean hasExtended();

        ExtStnReg.Extended getExtended();

        ExtStnReg.ExtendedOrBuilder getExtendedOrBuilder();

        boolean hasGSMSETT();

        ExtStnReg.GSM_SETT getGSMSETT();

        ExtStnReg.GSM_SETTOrBuilder getGSMSETTOrBuilder();
    }

    public static final class ExtStnReg extends GeneratedMessage implements ExtStnRegOrBuilder {
        private int bitField0_;
        private NonMdf nonMdf_;
        private Extended extended_;
        private GSM_SETT gSMSETT_;

        public static final class Builder extends GeneratedMessage.Builder<ExtStnReg.Builder>
                implements ExtStnRegOrBuilder {
            private int bitField0_;
            private NonMdf nonMdf_ = NonMdf.getDefaultInstance();
            private SingleFieldBuilder<NonMdf, NonMdf.Builder, NonMdfOrBuilder> nonMdfBuilder_;
            private Extended extended_ = Extended.getDefaultInstance();
            private SingleFieldBuilder<Extended, Extended.Builder, ExtendedOrBuilder> extendedBuilder_;
            private GSM_SETT gSMSETT_ = GSM_SETT.getDefaultInstance();
            private SingleFieldBuilder<GSM_SETT, GSM_SETT.Builder, GSM_SETTOrBuilder> gSMSETTBuilder_;

            public static final Descriptors.Descriptor getDescriptor() {
                return ExtendedParameters.internal_static_ExtStnReg_descriptor;
            }

            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return ExtendedParameters.internal_static_ExtStnReg_fieldAccessorTable;
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * When alwaysUseFieldBuilders is set, all three nested builders are created up front
             * instead of lazily.
             */
            private void maybeForceBuilderInitialization() {
                if (ExtStnReg.alwaysUseFieldBuilders) {
                    getNonMdfFieldBuilder();
                    getExtendedFieldBuilder();
                    getGSMSETTFieldBuilder();
                }
            }

            private static ExtStnReg.Builder create() {
                return new ExtStnReg.Builder();
            }

            @Override
            public ExtStnReg.Builder clear() {
                super.clear();
                if (nonMdfBuilder_ == null) {
                    nonMdf_ = NonMdf.getDefaultInstance();
                } else {
                    nonMdfBuilder_.clear();
                }
                // Each presence bit is cleared after its field is reset, so hasX reports false
                // afterwards. Bits 0x1, 0x2 and 0x4 match nonMdf, extended and GSM_SETT.
                bitField0_ = (bitField0_ & ~0x00000001);
                if (extendedBuilder_ == null) {
                    extended_ = Extended.getDefaultInstance();
                } else {
                    extendedBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000002);
                if (gSMSETTBuilder_ == null) {
                    gSMSETT_ = GSM_SETT.getDefaultInstance();
                } else {
                    gSMSETTBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000004);
                return this;
            }

            /**
             * Copies through buildPartial and mergeFrom, so the clone shares no mutable state with
             * this builder.
             */
            public ExtStnReg.Builder clone_2() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ExtStnReg.getDescriptor();
            }

            @Override
            public ExtStnReg getDefaultInstanceForType() {
                return ExtStnReg.getDefaultInstance();
            }

            @Override
            public ExtStnReg build() {
                ExtStnReg result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Used after parsing. It reports missing required fields as
             * InvalidProtocolBufferException rather than as an unchecked exception.
             */
            private ExtStnReg buildParsed()
                    throws InvalidProtocolBufferException {
                ExtStnReg result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(
                            result).asInvalidProtocolBufferException();
                }
                return result;
            }

            @Override
            public ExtStnReg buildPartial() {
                // Presence bits are copied one at a time: bit 0x1 is nonMdf, 0x2 is extended and
                // 0x4 is GSM_SETT. Each sub-message reference is copied whether or not its bit is
                // set, so an absent field carries its default instance and the bits alone decide
                // what hasX reports.
                ExtStnReg result = new ExtStnReg(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                if (nonMdfBuilder_ == null) {
                    result.nonMdf_ = nonMdf_;
                } else {
                    // When a nested builder exists, its build() result is used, because nonMdf_
                    // was set to null when that builder was created.
                    result.nonMdf_ = nonMdfBuilder_.build();
                }
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                if (extendedBuilder_ == null) {
                    result.extended_ = extended_;
                } else {
                    result.extended_ = extendedBuilder_.build();
                }
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                if (gSMSETTBuilder_ == null) {
                    result.gSMSETT_ = gSMSETT_;
                } else {
                    result.gSMSETT_ = gSMSETTBuilder_.build();
                }
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public ExtStnReg.Builder mergeFrom(Message other) {
                if (other instanceof ExtStnReg) {
                    return mergeFrom((ExtStnReg) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public ExtStnReg.Builder mergeFrom(ExtStnReg other) {
                // Merging the shared default instance changes nothing, so it returns at once. The
                // comparison is by identity, so an equal but separate empty message still goes
                // through the full merge.
                if (other == ExtStnReg.getDefaultInstance()) return this;
                // Only fields that are present in other are merged, so an absent field never
                // overwrites a value this builder already holds.
                if (other.hasNonMdf()) {
                    mergeNonMdf(other.getNonMdf());
                }
                if (other.hasExtended()) {
                    mergeExtended(other.getExtended());
                }
                if (other.hasGSMSETT()) {
                    mergeGSMSETT(other.getGSMSETT());
                }
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * This message has no required fields, so a build never fails the initialization
             * check.
             */
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public ExtStnReg.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // The builder starts from the unknown fields already held, so input parsed into a
                // non-empty builder adds to them rather than discarding them.
                UnknownFieldSet.Builder unknownFields =
                        UnknownFieldSet.newBuilder(
                                this.getUnknownFields());
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        // A tag of 0 means the end of input. The unknown fields gathered so far
                        // are stored before returning, so unrecognised data is kept and written
                        // back out.
                        case 0:
                            this.setUnknownFields(unknownFields.build());
                            onChanged();
                            return this;
                        // Tag 11 is the start-group tag for field 1, since a tag is (field number
                        // << 3) | wire type and a group start has wire type 3: (1 << 3) | 3 = 11.
                        // Likewise 19 = (2 << 3) | 3 for field 2 and 27 = (3 << 3) | 3 for field
                        // 3.
                        case 11: {
                            // A field that appears more than once in the input is merged into the
                            // value already held rather than replacing it, so repeated groups
                            // accumulate.
                            NonMdf.Builder subBuilder = NonMdf.newBuilder();
                            if (hasNonMdf()) {
                                subBuilder.mergeFrom(getNonMdf());
                            }
                            // The group number passed here must match the field number in the tag
                            // above (1 for 11, 2 for 19, 3 for 27), or the reader will not find
                            // the matching end-group tag.
                            input.readGroup(1, subBuilder, extensionRegistry);
                            setNonMdf(subBuilder.buildPartial());
                            break;
                        }
                        case 19: {
                            Extended.Builder subBuilder = Extended.newBuilder();
                            if (hasExtended()) {
                                subBuilder.mergeFrom(getExtended());
                            }
                            input.readGroup(2, subBuilder, extensionRegistry);
                            setExtended(subBuilder.buildPartial());
                            break;
                        }
                        case 27: {
                            GSM_SETT.Builder subBuilder = GSM_SETT.newBuilder();
                            if (hasGSMSETT()) {
                                subBuilder.mergeFrom(getGSMSETT());
                            }
                            input.readGroup(3, subBuilder, extensionRegistry);
                            setGSMSETT(subBuilder.buildPartial());
                            break;
                        }
                        default: {
                            // Any tag not listed above is kept in the unknown-field set. If
                            // parseUnknownField returns false, an end-group tag closed this
                            // message, and parsing stops as it does at end of input.
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                this.setUnknownFields(unknownFields.build());
                                onChanged();
                                return this;
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public boolean hasNonMdf() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            @Override
            public NonMdf getNonMdf() {
                if (nonMdfBuilder_ == null) {
                    return nonMdf_;
                }
                return nonMdfBuilder_.getMessage();
            }

            public ExtStnReg.Builder setNonMdf(NonMdf value) {
                if (nonMdfBuilder_ == null) {
                    // The null check applies only to the plain field. When a nested builder
                    // exists, the value is passed straight to setMessage.
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    nonMdf_ = value;
                    onChanged();
                } else {
                    nonMdfBuilder_.setMessage(value);
                }
                bitField0_ |= 0x00000001;
                return this;
            }

            /**
             * The passed builder is built at once, so later changes to it do not reach this
             * message.
             */
            public ExtStnReg.Builder setNonMdf(NonMdf.Builder builderForValue) {
                if (nonMdfBuilder_ == null) {
                    nonMdf_ = builderForValue.build();
                    onChanged();
                } else {
                    nonMdfBuilder_.setMessage(builderForValue.build());
                }
                bitField0_ |= 0x00000001;
                return this;
            }

            public ExtStnReg.Builder mergeNonMdf(NonMdf value) {
                if (nonMdfBuilder_ == null) {
                    // The existing value is merged field by field only if it is present and is not
                    // the shared default instance. In every other case the incoming value simply
                    // replaces it. Either way the presence bit ends up set.
                    if (((bitField0_ & 0x00000001) == 0x00000001) && nonMdf_ != NonMdf.getDefaultInstance()) {
                        nonMdf_ = NonMdf.newBuilder(nonMdf_).mergeFrom(value).buildPartial();
                    } else {
                        nonMdf_ = value;
                    }
                    onChanged();
                } else {
                    nonMdfBuilder_.mergeFrom(value);
                }
                bitField0_ |= 0x00000001;
                return this;
            }

            /**
             * Clearing resets the value to the default instance, or clears the nested builder, and
             * drops the presence bit.
             */
            public ExtStnReg.Builder clearNonMdf() {
                if (nonMdfBuilder_ == null) {
                    nonMdf_ = NonMdf.getDefaultInstance();
                    onChanged();
                } else {
                    nonMdfBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000001);
                return this;
            }

            /**
             * Handing out a mutable nested builder marks the field present straight away, even if
             * the caller never changes it.
             */
            public NonMdf.Builder getNonMdfBuilder() {
                bitField0_ |= 0x00000001;
                onChanged();
                return getNonMdfFieldBuilder().getBuilder();
            }

            @Override
            public NonMdfOrBuilder getNonMdfOrBuilder() {
                if (nonMdfBuilder_ != null) {
                    return nonMdfBuilder_.getMessageOrBuilder();
                }
                return nonMdf_;
            }

            /**
             * The nested builder is created lazily. Once it exists, nonMdf_ is set to null and the
             * nested builder holds the only copy of the value. From then on every read and write
             * has to go through nonMdfBuilder_, which is why each accessor checks it first.
             */
            private SingleFieldBuilder<NonMdf, NonMdf.Builder, NonMdfOrBuilder> getNonMdfFieldBuilder() {
                if (nonMdfBuilder_ == null) {
                    nonMdfBuilder_ = new SingleFieldBuilder<NonMdf, NonMdf.Builder, NonMdfOrBuilder>(
                            nonMdf_, getParentForChildren(), isClean());
                    nonMdf_ = null;
                }
                return nonMdfBuilder_;
            }

            @Override
            public boolean hasExtended() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            @Override
            public Extended getExtended() {
                if (extendedBuilder_ == null) {
                    return extended_;
                }
                return extendedBuilder_.getMessage();
            }

            public ExtStnReg.Builder setExtended(Extended value) {
                if (extendedBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    extended_ = value;
                    onChanged();
                } else {
                    extendedBuilder_.setMessage(value);
                }
                bitField0_ |= 0x00000002;
                return this;
            }

            public ExtStnReg.Builder setExtended(Extended.Builder builderForValue) {
                if (extendedBuilder_ == null) {
                    extended_ = builderForValue.build();
                    onChanged();
                } else {
                    extendedBuilder_.setMessage(builderForValue.build());
                }
                bitField0_ |= 0x00000002;
                return this;
            }

            public ExtStnReg.Builder mergeExtended(Extended value) {
                if (extendedBuilder_ == null) {
                    // Extended merges only when it is present and not the default instance, and is
                    // otherwise replaced, as with nonMdf.
                    if (((bitField0_ & 0x00000002) == 0x00000002) && extended_ != Extended.getDefaultInstance()) {
                        extended_ = Extended.newBuilder(extended_).mergeFrom(value).buildPartial();
                    } else {
                        extended_ = value;
                    }
                    onChanged();
                } else {
                    extendedBuilder_.mergeFrom(value);
                }
                bitField0_ |= 0x00000002;
                return this;
            }

            public ExtStnReg.Builder clearExtended() {
                if (extendedBuilder_ == null) {
                    extended_ = Extended.getDefaultInstance();
                    onChanged();
                } else {
                    extendedBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000002);
                return this;
            }

            public Extended.Builder getExtendedBuilder() {
                bitField0_ |= 0x00000002;
                onChanged();
                return getExtendedFieldBuilder().getBuilder();
            }

            @Override
            public ExtendedOrBuilder getExtendedOrBuilder() {
                if (extendedBuilder_ != null) {
                    return extendedBuilder_.getMessageOrBuilder();
                }
                return extended_;
            }

            /**
             * Same lazy hand-over as for nonMdf: after this call extended_ is null and
             * extendedBuilder_ owns the value.
             */
            private SingleFieldBuilder<Extended, Extended.Builder, ExtendedOrBuilder> getExtendedFieldBuilder() {
                if (extendedBuilder_ == null) {
                    extendedBuilder_ = new SingleFieldBuilder<Extended, Extended.Builder, ExtendedOrBuilder>(
                            extended_, getParentForChildren(), isClean());
                    extended_ = null;
                }
                return extendedBuilder_;
            }

            @Override
            public boolean hasGSMSETT() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            @Override
            public GSM_SETT getGSMSETT() {
                if (gSMSETTBuilder_ == null) {
                    return gSMSETT_;
                }
                return gSMSETTBuilder_.getMessage();
            }

            public ExtStnReg.Builder setGSMSETT(GSM_SETT value) {
                if (gSMSETTBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    gSMSETT_ = value;
                    onChanged();
                } else {
                    gSMSETTBuilder_.setMessage(value);
                }
                bitField0_ |= 0x00000004;
                return this;
            }

            public ExtStnReg.Builder setGSMSETT(GSM_SETT.Builder builderForValue) {
                if (gSMSETTBuilder_ == null) {
                    gSMSETT_ = builderForValue.build();
                    onChanged();
                } else {
                    gSMSETTBuilder_.setMessage(builderForValue.build());
                }
                bitField0_ |= 0x00000004;
                return this;
            }

            public ExtStnReg.Builder mergeGSMSETT(GSM_SETT value) {
                if (gSMSETTBuilder_ == null) {
                    // GSM_SETT merges only when it is present and not the default instance, and is
                    // otherwise replaced, as with nonMdf.
                    if (((bitField0_ & 0x00000004) == 0x00000004) && gSMSETT_ != GSM_SETT.getDefaultInstance()) {
                        gSMSETT_ = GSM_SETT.newBuilder(gSMSETT_).mergeFrom(value).buildPartial();
                    } else {
                        gSMSETT_ = value;
                    }
                    onChanged();
                } else {
                    gSMSETTBuilder_.mergeFrom(value);
                }
                bitField0_ |= 0x00000004;
                return this;
            }

            public ExtStnReg.Builder clearGSMSETT() {
                if (gSMSETTBuilder_ == null) {
                    gSMSETT_ = GSM_SETT.getDefaultInstance();
                    onChanged();
                } else {
                    gSMSETTBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000004);
                return this;
            }

            public GSM_SETT.Builder getGSMSETTBuilder() {
                bitField0_ |= 0x00000004;
                onChanged();
                return getGSMSETTFieldBuilder().getBuilder();
            }

            @Override
            public GSM_SETTOrBuilder getGSMSETTOrBuilder() {
                if (gSMSETTBuilder_ != null) {
                    return gSMSETTBuilder_.getMessageOrBuilder();
                }
                return gSMSETT_;
            }

            /**
             * Same lazy hand-over as for nonMdf: after this call gSMSETT_ is null and
             * gSMSETTBuilder_ owns the value.
             */
            private SingleFieldBuilder<GSM_SETT, GSM_SETT.Builder, GSM_SETTOrBuilder> getGSMSETTFieldBuilder() {
                if (gSMSETTBuilder_ == null) {
                    gSMSETTBuilder_ = new SingleFieldBuilder<GSM_SETT, GSM_SETT.Builder, GSM_SETTOrBuilder>(
                            gSMSETT_, getParentForChildren(), isClean());
                    gSMSETT_ = null;
                }
                return gSMSETTBuilder_;
            }

            @Override
            public ExtStnReg.Builder clone() {
                return clone_2();
            }
        } // Builder

        public static final class Extended extends GeneratedMessage implements ExtendedOrBuilder {
            /**
             * A single shared default instance is used, and code elsewhere in this file compares
             * against it by identity.
             */
            private static final Extended defaultInstance = new Extended(true);
            private int bitField0_;

            public static final int PWDID_FIELD_NUMBER = 1;
            private ByteString pwdID_;

            public static final int ENPWDID_FIELD_NUMBER = 2;
            private int enPwdID_;

            public static final int CAN_SETTINGS_FIELD_NUMBER = 3;
            private int cANSettings_;

            public static final int RS_SETTINGS_FIELD_NUMBER = 4;
            private int rSSettings_;

            public static final int ACCELPARAMS_FIELD_NUMBER = 5;
            private int accelParams_;

            public static final int ACCELDANGTHS_FIELD_NUMBER = 6;
            private List<Float> accelDangThs_;
            /**
             * -1 means the packed size of the list has not been computed yet.
             */
            private int accelDangThsMemoizedSerializedSize = -1;

            public static final int ACCELCRASHTHS_FIELD_NUMBER = 7;
            private List<Float> accelCrashThs_;
            /**
             * -1 means the packed size of the list has not been computed yet.
             */
            private int accelCrashThsMemoizedSerializedSize = -1;

            public static final int FUELTANK_FIELD_NUMBER = 8;
            private int fuelTank_;

            public static final int TEMPSENSNUM_FIELD_NUMBER = 9;
            private List<Long> tempSensNum_;
            /**
             * -1 means the packed size of the list has not been computed yet.
             */
            private int tempSensNumMemoizedSerializedSize = -1;

            public static final int ACCELFILTER_FIELD_NUMBER = 10;
            private List<Float> accelFilter_;
            /**
             * -1 means the packed size of the list has not been computed yet.
             */
            private int accelFilterMemoizedSerializedSize = -1;

            public static final int PP_01_AMOUNT_FIELD_NUMBER = 11;
            private int pP01Amount_;

            public static final int DIGITALOUTPUT_FIELD_NUMBER = 12;
            private int digitalOutput_;

            public static final int RS_BAUD_FIELD_NUMBER = 13;
            private int rSBaud_;

            public static final int SRV1PROTOSEL_FIELD_NUMBER = 14;
        }

        public interface GSM_SETTOrBuilder extends MessageOrBuilder {
            boolean hasICCID0();

            long getICCID0();

            boolean hasSIM0SETTINGS();

            int getSIM0SETTINGS();

            List<Integer> getSIM0ROAMINGLISTList();

            int getSIM0ROAMINGLISTCount();

            int getSIM0ROAMINGLIST(int index);

            boolean hasICCID1();

            long getICCID1();

            boolean hasSIM1SETTINGS();

            int getSIM1SETTINGS();

            List<Integer> getSIM1ROAMINGLISTList();

            int getSIM1ROAMINGLISTCount();

            int getSIM1ROAMINGLIST(int index);

            boolean hasSIMSTATUS();

            int getSIMSTATUS();

            boolean hasGprsLogin();

            ByteString getGprsLogin();

            boolean hasGprsPassw();

            ByteString getGprsPassw();
        }
    }
}

package ru.evvalix.configurator.terminal.workflow.data;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ExtendedParameters {

    private static Descriptors.FileDescriptor descriptor;

    private static Descriptors.Descriptor internal_static_ExtStnReg_descriptor;

    private static GeneratedMessage.FieldAccessorTable internal_static_ExtStnReg_fieldAccessorTable;

    private static Descriptors.Descriptor internal_static_ExtStnReg_NonMdf_descriptor;

    private static GeneratedMessage.FieldAccessorTable internal_static_ExtStnReg_NonMdf_fieldAccessorTable;

    private static Descriptors.Descriptor internal_static_ExtStnReg_Extended_descriptor;

    private static GeneratedMessage.FieldAccessorTable internal_static_ExtStnReg_Extended_fieldAccessorTable;

    private static Descriptors.Descriptor internal_static_ExtStnReg_GSM_SETT_descriptor;

    private static GeneratedMessage.FieldAccessorTable internal_static_ExtStnReg_GSM_SETT_fieldAccessorTable;

    static {
        String[] descriptorData = {"\nBru/omnicomm/monitor/fasftc/firmwares/data/ExtendedParameters.proto\"\u00fd\b\n\tExtStnReg\u0012!\n\u0006nonmdf\u0018\u0001 \u0001(\n2\u0011.ExtStnReg.NonMdf\u0012%\n\bextended\u0018\u0002 \u0001(\n2\u0013.ExtStnReg.Extended\u0012%\n\bgsm_sett\u0018\u0003 \u0001(\n2\u0013.ExtStnReg.GSM_SETT\u001a\u00ff\u0002\n\u0006NonMdf\u0012\r\n\u0005FGPST\u0018\u0001 \u0001(\r\u0012\u000e\n\u0006Serial\u0018\u0002 \u0001(\r\u0012\r\n\u0005Hours\u0018\u0003 \u0001(\r\u0012\r\n\u0005ICCID\u0018\u0004 \u0001(\u0004\u0012\u0011\n\tArchEndNN\u0018\u0005 \u0001(\r\u0012\u0011\n\tCSTimeSsn\u0018\u0006 \u0001(\r\u0012\u0011\n\tPppTrfInp\u0018\u0007 \u0001(\r\u0012\u0011\n\tPppTrfOut\u0018\b \u0001(\r\u0012\u0016\n\nTempSensID\u0018\t \u0003(\u0004B\u0002\u0010\u0001\u0012\u0015\n\tTempValue\u0018\n \u0003(\u0011B\u0002\u0010\u0001\u0012\u0013\n\u000bPassen",
                "gerIn\u0018\u000b \u0001(\r\u0012\u0014\n\fPassengerOut\u0018\f \u0001(\r\u0012\u0018\n\fAccelFwdVect\u0018\r \u0003(\u0002B\u0002\u0010\u0001\u0012\u0019\n\rAccelDownVect\u0018\u000e \u0003(\u0002B\u0002\u0010\u0001\u0012\u0013\n\u000bAccelStatus\u0018\u000f \u0001(\r\u0012\u000e\n\u0006EgtsNN\u0018\u0010 \u0001(\r\u0012\u000f\n\u0007EgtsODM\u0018\u0011 \u0001(\u0002\u0012\u0011\n\tDoorsMask\u0018\u0012 \u0001(\r\u0012\u0014\n\fDriverStatus\u0018\u0013 \u0001(\r\u001a\u00a9\u0003\n\bExtended\u0012\r\n\u0005PwdID\u0018\u0001 \u0001(\f\u0012\u000f\n\u0007EnPwdID\u0018\u0002 \u0001(\r\u0012\u0014\n\fCAN_Settings\u0018\u0003 \u0001(\r\u0012\u0013\n\u000bRS_Settings\u0018\u0004 \u0001(\r\u0012\u0013\n\u000bAccelParams\u0018\u0005 \u0001(\r\u0012\u0018\n\fAccelDangThs\u0018\u0006 \u0003(\u0002B\u0002\u0010\u0001\u0012\u0019\n\rAccelCrashThs\u0018\u0007 \u0003(\u0002B\u0002\u0010\u0001\u0012\u0010\n\bFuelTank\u0018\b \u0001(\r\u0012\u0017\n\u000bTempSensNum\u0018\t \u0003(\u0004B\u0002\u0010\u0001\u0012\u0017\n\u000bAccelFilte",
                "r\u0018\n \u0003(\u0002B\u0002\u0010\u0001\u0012\u0014\n\fPP_01_Amount\u0018\u000b \u0001(\r\u0012\u0015\n\rDigitalOutput\u0018\f \u0001(\r\u0012\u000f\n\u0007RS_baud\u0018\r \u0001(\r\u0012\u0014\n\fSrv1ProtoSel\u0018\u000e \u0001(\r\u0012\u000f\n\u0007EgtsTID\u0018\u000f \u0001(\r\u0012\u0014\n\fSrv2ProtoSel\u0018\u0010 \u0001(\r\u0012\u0010\n\bSrv2Port\u0018\u0011 \u0001(\r\u0012\u0010\n\bSrv2Addr\u0018\u0012 \u0001(\f\u0012\u000e\n\u0006LLSnum\u0018\u0013 \u0001(\r\u0012\u0015\n\rIgnitionLevel\u0018\u0014 \u0001(\u0002\u001a\u00d0\u0001\n\bGSM_SETT\u0012\u000e\n\u0006ICCID0\u0018\u0001 \u0001(\u0004\u0012\u0015\n\rSIM0_SETTINGS\u0018\u0002 \u0001(\r\u0012\u001d\n\u0011SIM0_ROAMING_LIST\u0018\u0003 \u0003(\rB\u0002\u0010\u0001\u0012\u000e\n\u0006ICCID1\u0018\u0004 \u0001(\u0004\u0012\u0015\n\rSIM1_SETTINGS\u0018\u0005 \u0001(\r\u0012\u001d\n\u0011SIM1_ROAMING_LIST\u0018\u0006 \u0003(\rB\u0002\u0010\u0001\u0012\u0012\n\nSIM_STATUS\u0018\u0007 \u0001(\r\u0012\u0011\n\tGprsLogin\u0018\b \u0001(",
                "\f\u0012\u0011\n\tGprsPassw\u0018\t \u0001(\f"};

        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {

            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                descriptor = root;
                internal_static_ExtStnReg_descriptor = getDescriptor().getMessageTypes().get(0);
                internal_static_ExtStnReg_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                        internal_static_ExtStnReg_descriptor, new String[] { "NonMdf", "Extended", "GSMSETT" },
                        ExtStnReg.class, ExtStnReg.Builder.class);
                internal_static_ExtStnReg_NonMdf_descriptor = internal_static_ExtStnReg_descriptor
                        .getNestedTypes().get(0);
                internal_static_ExtStnReg_NonMdf_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                        internal_static_ExtStnReg_NonMdf_descriptor, new String[] { "FGPST", "Serial", "Hours",
                                "ICCID", "ArchEndNN", "CSTimeSsn", "PppTrfInp", "PppTrfOut", "TempSensID",
                                "TempValue", "PassengerIn", "PassengerOut", "AccelFwdVect", "AccelDownVect",
                                "AccelStatus", "EgtsNN", "EgtsODM", "DoorsMask", "DriverStatus" },
                        ExtStnReg.NonMdf.class, ExtStnReg.NonMdf.Builder.class);
                internal_static_ExtStnReg_Extended_descriptor = internal_static_ExtStnReg_descriptor
                        .getNestedTypes().get(1);
                internal_static_ExtStnReg_Extended_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                        internal_static_ExtStnReg_Extended_descriptor, new String[] { "PwdID", "EnPwdID",
                                "CANSettings", "RSSettings", "AccelParams", "AccelDangThs", "AccelCrashThs",
                                "FuelTank", "TempSensNum", "AccelFilter", "PP01Amount", "DigitalOutput", "RSBaud",
                                "Srv1ProtoSel", "EgtsTID", "Srv2ProtoSel", "Srv2Port", "Srv2Addr", "LLSnum",
                                "IgnitionLevel" }, ExtStnReg.Extended.class, ExtStnReg.Extended.Builder.class);
                internal_static_ExtStnReg_GSM_SETT_descriptor = internal_static_ExtStnReg_descriptor
                        .getNestedTypes().get(2);
                internal_static_ExtStnReg_GSM_SETT_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                        internal_static_ExtStnReg_GSM_SETT_descriptor, new String[] { "ICCID0", "SIM0SETTINGS",
                                "SIM0ROAMINGLIST", "ICCID1", "SIM1SETTINGS", "SIM1ROAMINGLIST", "SIMSTATUS",
                                "GprsLogin", "GprsPassw" }, ExtStnReg.GSM_SETT.class, ExtStnReg.GSM_SETT.Builder.class);
                return null;
            }
        };

        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[] {}, assigner);
    }

    public static final class ExtStnReg extends GeneratedMessage implements ExtStnRegOrBuilder {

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

        private static final ExtStnReg defaultInstance = new ExtStnReg(true);

        static {
            defaultInstance.initFields();
        }

        private int bitField0_;

        // optional .ExtStnReg.NonMdf nonmdf = 1;
        public static final int NONMDF_FIELD_NUMBER = 1;

        private NonMdf nonMdf_;

        // optional .ExtStnReg.Extended extended = 2;
        public static final int EXTENDED_FIELD_NUMBER = 2;

        private Extended extended_;

        // optional .ExtStnReg.GSM_SETT gsm_sett = 3;
        public static final int GSM_SETT_FIELD_NUMBER = 3;

        private GSM_SETT gSMSETT_;

        private byte memoizedIsInitialized = -1;

        private int memoizedSerializedSize = -1;

        private static final long serialVersionUID = 0L;

        private ExtStnReg(ExtStnReg.Builder builder) {
            super(builder);
        }

        private ExtStnReg(boolean noInit) {}

        public static ExtStnReg getDefaultInstance() {
            return defaultInstance;
        }

        public ExtStnReg getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return internal_static_ExtStnReg_descriptor;
        }

        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return internal_static_ExtStnReg_fieldAccessorTable;
        }

        public boolean hasNonMdf() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public NonMdf getNonMdf() {
            return nonMdf_;
        }

        public NonMdfOrBuilder getNonMdfOrBuilder() {
            return nonMdf_;
        }

        public boolean hasExtended() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        public Extended getExtended() {
            return extended_;
        }

        public ExtendedOrBuilder getExtendedOrBuilder() {
            return extended_;
        }

        public boolean hasGSMSETT() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        public GSM_SETT getGSMSETT() {
            return gSMSETT_;
        }

        public GSM_SETTOrBuilder getGSMSETTOrBuilder() {
            return gSMSETT_;
        }

        private void initFields() {
            nonMdf_ = NonMdf.getDefaultInstance();
            extended_ = Extended.getDefaultInstance();
            gSMSETT_ = GSM_SETT.getDefaultInstance();
        }

        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            // computes and caches the size before writing
            getSerializedSize();
            if ((bitField0_ & 0x00000001) == 0x00000001) {
                output.writeGroup(1, nonMdf_);
            }
            if ((bitField0_ & 0x00000002) == 0x00000002) {
                output.writeGroup(2, extended_);
            }
            if ((bitField0_ & 0x00000004) == 0x00000004) {
                output.writeGroup(3, gSMSETT_);
            }
            getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0_ & 0x00000001) == 0x00000001) {
                size += CodedOutputStream.computeGroupSize(1, nonMdf_);
            }
            if ((bitField0_ & 0x00000002) == 0x00000002) {
                size += CodedOutputStream.computeGroupSize(2, extended_);
            }
            if ((bitField0_ & 0x00000004) == 0x00000004) {
                size += CodedOutputStream.computeGroupSize(3, gSMSETT_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static ExtStnReg parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static ExtStnReg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
        }

        public static ExtStnReg parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static ExtStnReg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
        }

        public static ExtStnReg parseFrom(InputStream input) throws IOException {
            return newBuilder().mergeFrom(input).buildParsed();
        }

        public static ExtStnReg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
        }

        public static ExtStnReg parseDelimitedFrom(InputStream input) throws IOException {
            ExtStnReg.Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(input)) {
                return builder.buildParsed();
            }
            return null;
        }

        public static ExtStnReg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            ExtStnReg.Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
                return builder.buildParsed();
            }
            return null;
        }

        public static ExtStnReg parseFrom(CodedInputStream input) throws IOException {
            return newBuilder().mergeFrom(input).buildParsed();
        }

        public static ExtStnReg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
        }

        public static ExtStnReg.Builder newBuilder() {
            return ExtStnReg.Builder.create();
        }

        public ExtStnReg.Builder newBuilderForType() {
            return newBuilder();
        }

        public static ExtStnReg.Builder newBuilder(ExtStnReg prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public ExtStnReg.Builder toBuilder() {
            return newBuilder(this);
        }

        protected ExtStnReg.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new ExtStnReg.Builder(parent);
        }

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
        }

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

            // optional uint32 Srv1ProtoSel = 14;
            private int srv1ProtoSel_;

            // optional uint32 EGTSTID = 15;
            public static final int EGTSTID_FIELD_NUMBER = 15;

            /**
             * This is the EGTSTID field, whose accessors are named hasEgtsTID and getEgtsTID.
             */
            private int egtsTID_;

            // optional uint32 Srv2ProtoSel = 16;
            public static final int SRV2PROTOSEL_FIELD_NUMBER = 16;

            private int srv2ProtoSel_;

            // optional uint32 Srv2Port = 17;
            public static final int SRV2PORT_FIELD_NUMBER = 17;

            private int srv2Port_;

            // optional bytes Srv2Addr = 18;
            public static final int SRV2ADDR_FIELD_NUMBER = 18;

            private ByteString srv2Addr_;

            // optional uint32 LLSnum = 19;
            public static final int LLSNUM_FIELD_NUMBER = 19;

            private int lLSnum_;

            // optional float IgnitionLevel = 20;
            public static final int IGNITIONLEVEL_FIELD_NUMBER = 20;

            private float ignitionLevel_;

            private byte memoizedIsInitialized = -1;

            private int memoizedSerializedSize = -1;

            private static final long serialVersionUID = 0L;

            static {
                // The default instance is built through the no-init constructor, which skips the
                // builder. Its fields stay null until this runs.
                defaultInstance.initFields();
            }

            // Use Extended.newBuilder() to construct.
            private Extended(Builder builder) {
                super(builder);
            }

            /**
             * This constructor exists only for the shared default instance. It leaves the fields
             * unset until initFields() is called in the static block.
             */
            private Extended(boolean noInit) {
            }

            public static Extended getDefaultInstance() {
                return defaultInstance;
            }

            public Extended getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public final UnknownFieldSet getUnknownFields() {
                return this.unknownFields;
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return ExtendedParameters.internal_static_ExtStnReg_Extended_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return ExtendedParameters.internal_static_ExtStnReg_Extended_fieldAccessorTable;
            }

            // optional bytes PwdID = 1;
            public boolean hasPwdID() {
                // Each optional field owns one bit of bitField0_, in declaration order. Bit 0x01
                // is PwdID, and so on up to 0x8000 for IgnitionLevel. Repeated fields have no bit,
                // and their presence is simply a non-empty list.
                if ((bitField0_ & 0x00000001) == 0x00000001) {
                    return true;
                } else {
                    return false;
                }
            }

            /**
             * Returns ByteString.EMPTY when the field is unset, so this never returns null. Use
             * hasPwdID() to tell an unset field from an empty one.
             */
            public ByteString getPwdID() {
                return pwdID_;
            }

            // optional uint32 EnPwdID = 2;
            public boolean hasEnPwdID() {
                if ((bitField0_ & 0x00000002) == 0x00000002) {
                    return true;
                } else {
                    return false;
                }
            }

            /**
             * uint32 is kept in a Java int, so values of 2^31 and above read as negative. Use
             * Integer.toUnsignedLong for the real value.
             */
            public int getEnPwdID() {
                return enPwdID_;
            }

            // optional uint32 CANSettings = 3;
            public boolean hasCANSettings() {
                if ((bitField0_ & 0x00000004) == 0x00000004) {
                    return true;
                } else {
                    return false;
                }
            }

            public int getCANSettings() {
                return cANSettings_;
            }

            // optional uint32 RSSettings = 4;
            public boolean hasRSSettings() {
                if ((bitField0_ & 0x00000008) == 0x00000008) {
                    return true;
                } else {
                    return false;
                }
            }

            public int getRSSettings() {
                return rSSettings_;
            }

            // optional uint32 AccelParams = 5;
            public boolean hasAccelParams() {
                if ((bitField0_ & 0x00000010) == 0x00000010) {
                    return true;
                } else {
                    return false;
                }
            }

            public int getAccelParams() {
                return accelParams_;
            }

            // repeated float AccelDangThs = 6;
            public List<Float> getAccelDangThsList() {
                // Returns the stored list itself. The default instance holds
                // Collections.emptyList(), which cannot be changed.
                return accelDangThs_;
            }

            public int getAccelDangThsCount() {
                return accelDangThs_.size();
            }

            public float getAccelDangThs(int index) {
                // This unboxes the element. An index outside 0..count-1 throws
                // IndexOutOfBoundsException.
                return accelDangThs_.get(index);
            }

            // repeated float AccelCrashThs = 7;
            public List<Float> getAccelCrashThsList() {
                return accelCrashThs_;
            }

            public int getAccelCrashThsCount() {
                return accelCrashThs_.size();
            }

            public float getAccelCrashThs(int index) {
                return accelCrashThs_.get(index);
            }

            // optional uint32 FuelTank = 8;
            public boolean hasFuelTank() {
                // FuelTank takes bit 0x20 even though it is field 8, because the repeated fields 6
                // and 7 use no bits. The masks follow the order of the optional fields, not the
                // field numbers.
                if ((bitField0_ & 0x00000020) == 0x00000020) {
                    return true;
                } else {
                    return false;
                }
            }

            public int getFuelTank() {
                return fuelTank_;
            }

            // repeated uint64 TempSensNum = 9;
            public List<Long> getTempSensNumList() {
                return tempSensNum_;
            }

            public int getTempSensNumCount() {
                return tempSensNum_.size();
            }

            public long getTempSensNum(int index) {
                // uint64 is kept in a long, so values of 2^63 and above read as negative.
                return tempSensNum_.get(index);
            }

            // repeated float AccelFilter = 10;
            public List<Float> getAccelFilterList() {
                return accelFilter_;
            }

            public int getAccelFilterCount() {
                return accelFilter_.size();
            }

            public float getAccelFilter(int index) {
                return accelFilter_.get(index);
            }

            // optional uint32 PP01Amount = 11;
            public boolean hasPP01Amount() {
                if ((bitField0_ & 0x00000040) == 0x00000040) {
                    return true;
                } else {
                    return false;
                }
            }

            public int getPP01Amount() {
                return pP01Amount_;
            }

            // optional uint32 DigitalOutput = 12;
            public boolean hasDigitalOutput() {
                if ((bitField0_ & 0x00000080) == 0x00000080) {
                    return true;
                } else {
                    return false;
                }
            }

            public int getDigitalOutput() {
                return digitalOutput_;
            }

            // optional uint32 RSBaud = 13;
            public boolean hasRSBaud() {
                if ((bitField0_ & 0x00000100) == 0x00000100) {
                    return true;
                } else {
                    return false;
                }
            }

            public int getRSBaud() {
                return rSBaud_;
            }

            // optional uint32 Srv1ProtoSel = 14;
            public boolean hasSrv1ProtoSel() {
                if ((bitField0_ & 0x00000200) == 0x00000200) {
                    return true;
                } else {
                    return false;
                }
            }

            public int getSrv1ProtoSel() {
                return srv1ProtoSel_;
            }

            // optional uint32 EGTSTID = 15;
            public boolean hasEgtsTID() {
                if ((bitField0_ & 0x00000400) == 0x00000400) {
                    return true;
                } else {
                    return false;
                }
            }

            public int getEgtsTID() {
                return egtsTID_;
            }

            // optional uint32 Srv2ProtoSel = 16;
            public boolean hasSrv2ProtoSel() {
                if ((bitField0_ & 0x00000800) == 0x00000800) {
                    return true;
                } else {
                    return false;
                }
            }

            public int getSrv2ProtoSel() {
                return srv2ProtoSel_;
            }

            // optional uint32 Srv2Port = 17;
            public boolean hasSrv2Port() {
                if ((bitField0_ & 0x00001000) == 0x00001000) {
                    return true;
                } else {
                    return false;
                }
            }

            public int getSrv2Port() {
                return srv2Port_;
            }

            // optional bytes Srv2Addr = 18;
            public boolean hasSrv2Addr() {
                if ((bitField0_ & 0x00002000) == 0x00002000) {
                    return true;
                } else {
                    return false;
                }
            }

            public ByteString getSrv2Addr() {
                return srv2Addr_;
            }

            // optional uint32 LLSnum = 19;
            public boolean hasLLSnum() {
                if ((bitField0_ & 0x00004000) == 0x00004000) {
                    return true;
                } else {
                    return false;
                }
            }

            public int getLLSnum() {
                return lLSnum_;
            }

            // optional float IgnitionLevel = 20;
            public boolean hasIgnitionLevel() {
                if ((bitField0_ & 0x00008000) == 0x00008000) {
                    return true;
                } else {
                    return false;
                }
            }

            public float getIgnitionLevel() {
                return ignitionLevel_;
            }

            /**
             * Sets every field to its proto default. The lists start as immutable empty lists, so
             * getters never see null, even on the default instance.
             */
            private void initFields() {
                pwdID_ = ByteString.EMPTY;
                enPwdID_ = 0;
                cANSettings_ = 0;
                rSSettings_ = 0;
                accelParams_ = 0;
                accelDangThs_ = Collections.emptyList();
                accelCrashThs_ = Collections.emptyList();
                fuelTank_ = 0;
                tempSensNum_ = Collections.emptyList();
                accelFilter_ = Collections.emptyList();
                pP01Amount_ = 0;
                digitalOutput_ = 0;
                rSBaud_ = 0;
                srv1ProtoSel_ = 0;
                egtsTID_ = 0;
                srv2ProtoSel_ = 0;
                srv2Port_ = 0;
                srv2Addr_ = ByteString.EMPTY;
                lLSnum_ = 0;
                ignitionLevel_ = 0F;
            }

            public final boolean isInitialized() {
                byte isInitialized = memoizedIsInitialized;
                if (isInitialized != -1) {
                    // The cached byte is -1 when not yet checked, 1 when true and 0 when false.
                    return isInitialized == 1;
                }

                // The message has no required fields, so it is always initialized. The result is
                // cached as 1 after the first call.
                memoizedIsInitialized = 1;
                return true;
            }

            public void writeTo(CodedOutputStream output)
                    throws IOException {
                // This call must run before anything is written. It fills the four
                // *MemoizedSerializedSize fields that the packed-field headers below write out.
                // Without it, a fresh message would write the initial -1 as each packed length and
                // the output could not be parsed.
                getSerializedSize();
                // A singular optional field is written only when its presence bit is set. A field
                // explicitly set to its default of 0 or empty is still written, while an unset
                // field is left out.
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    output.writeBytes(1, pwdID_);
                }
                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    output.writeUInt32(2, enPwdID_);
                }
                if (((bitField0_ & 0x00000004) == 0x00000004)) {
                    output.writeUInt32(3, cANSettings_);
                }
                if (((bitField0_ & 0x00000008) == 0x00000008)) {
                    output.writeUInt32(4, rSSettings_);
                }
                if (((bitField0_ & 0x00000010) == 0x00000010)) {
                    output.writeUInt32(5, accelParams_);
                }
                // Each non-empty packed repeated field is written as one length-delimited record:
                // a single tag byte, then the payload length in bytes, then the raw values with no
                // per-element tags. The tag is (field number << 3) | 2, so 50 = (6 << 3) | 2 for
                // AccelDangThs. Nothing is written for an empty list.
                if (getAccelDangThsList().size() > 0) {
                    output.writeRawVarint32(50);
                    // The length comes from the value cached by getSerializedSize(), not from the
                    // list. It is only correct because writeTo calls getSerializedSize() first.
                    output.writeRawVarint32(accelDangThsMemoizedSerializedSize);
                }
                for (int i = 0; i < accelDangThs_.size(); i++) {
                    output.writeFloatNoTag(accelDangThs_.get(i));
                }
                if (getAccelCrashThsList().size() > 0) {
                    // 58 = (7 << 3) | 2, the packed tag for AccelCrashThs.
                    output.writeRawVarint32(58);
                    output.writeRawVarint32(accelCrashThsMemoizedSerializedSize);
                }
                for (int i = 0; i < accelCrashThs_.size(); i++) {
                    output.writeFloatNoTag(accelCrashThs_.get(i));
                }
                if (((bitField0_ & 0x00000020) == 0x00000020)) {
                    output.writeUInt32(8, fuelTank_);
                }
                if (getTempSensNumList().size() > 0) {
                    // 74 = (9 << 3) | 2, the packed tag for TempSensNum.
                    output.writeRawVarint32(74);
                    output.writeRawVarint32(tempSensNumMemoizedSerializedSize);
                }
                for (int i = 0; i < tempSensNum_.size(); i++) {
                    output.writeUInt64NoTag(tempSensNum_.get(i));
                }
                if (getAccelFilterList().size() > 0) {
                    // 82 = (10 << 3) | 2, the packed tag for AccelFilter.
                    output.writeRawVarint32(82);
                    output.writeRawVarint32(accelFilterMemoizedSerializedSize);
                }
                for (int i = 0; i < accelFilter_.size(); i++) {
                    output.writeFloatNoTag(accelFilter_.get(i));
                }
                if (((bitField0_ & 0x00000040) == 0x00000040)) {
                    output.writeUInt32(11, pP01Amount_);
                }
                if (((bitField0_ & 0x00000080) == 0x00000080)) {
                    output.writeUInt32(12, digitalOutput_);
                }
                if (((bitField0_ & 0x00000100) == 0x00000100)) {
                    output.writeUInt32(13, rSBaud_);
                }
                if (((bitField0_ & 0x00000200) == 0x00000200)) {
                    output.writeUInt32(14, srv1ProtoSel_);
                }
                if (((bitField0_ & 0x00000400) == 0x00000400)) {
                    output.writeUInt32(15, egtsTID_);
                }
                if (((bitField0_ & 0x00000800) == 0x00000800)) {
                    output.writeUInt32(16, srv2ProtoSel_);
                }
                if (((bitField0_ & 0x00001000) == 0x00001000)) {
                    output.writeUInt32(17, srv2Port_);
                }
                if (((bitField0_ & 0x00002000) == 0x00002000)) {
                    output.writeBytes(18, srv2Addr_);
                }
                if (((bitField0_ & 0x00004000) == 0x00004000)) {
                    output.writeUInt32(19, lLSnum_);
                }
                if (((bitField0_ & 0x00008000) == 0x00008000)) {
                    output.writeFloat(20, ignitionLevel_);
                }
                // Known fields are written in ascending field-number order, and unknown fields
                // come last.
                getUnknownFields().writeTo(output);
            }

            public int getSerializedSize() {
                // The size is computed once and then cached, and -1 means it has not been computed
                // yet. This is sound only because the message is not changed after it is built.
                // Setting fields afterwards would leave the cached total and the packed lengths
                // out of date.
                int size = memoizedSerializedSize;
                if (size != -1) {
                    return size;
                }

                size = 0;
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    size += CodedOutputStream
                            .computeBytesSize(1, pwdID_);
                }
                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    size += CodedOutputStream
                            .computeUInt32Size(2, enPwdID_);
                }
                if (((bitField0_ & 0x00000004) == 0x00000004)) {
                    size += CodedOutputStream
                            .computeUInt32Size(3, cANSettings_);
                }
                if (((bitField0_ & 0x00000008) == 0x00000008)) {
                    size += CodedOutputStream
                            .computeUInt32Size(4, rSSettings_);
                }
                if (((bitField0_ & 0x00000010) == 0x00000010)) {
                    size += CodedOutputStream
                            .computeUInt32Size(5, accelParams_);
                }
                {
                    int dataSize = 0;
                    // Floats are fixed-width, so the packed payload is 4 bytes per element. For
                    // example, 3 thresholds give a dataSize of 12.
                    dataSize = 4 * getAccelDangThsList().size();
                    size += dataSize;
                    // The header is added only when the list is non-empty, which matches the guard
                    // in writeTo. The 1 is the single tag byte, since field numbers below 16 fit
                    // one byte. A length varint follows it, so 3 floats cost 1 + 1 + 12 = 14
                    // bytes.
                    if (!getAccelDangThsList().isEmpty()) {
                        size += 1;
                        size += CodedOutputStream
                                .computeInt32SizeNoTag(dataSize);
                    }
                    // This is stored even when the list is empty, and writeTo reads it as the
                    // packed length. Keep it equal to the payload size alone, not counting the tag
                    // and length bytes.
                    accelDangThsMemoizedSerializedSize = dataSize;
                }
                {
                    int dataSize = 0;
                    dataSize = 4 * getAccelCrashThsList().size();
                    size += dataSize;
                    if (!getAccelCrashThsList().isEmpty()) {
                        size += 1;
                        size += CodedOutputStream
                                .computeInt32SizeNoTag(dataSize);
                    }
                    accelCrashThsMemoizedSerializedSize = dataSize;
                }
                if (((bitField0_ & 0x00000020) == 0x00000020)) {
                    size += CodedOutputStream
                            .computeUInt32Size(8, fuelTank_);
                }
                {
                    int dataSize = 0;
                    // uint64 values are varints, so each element's width depends on its value and
                    // has to be summed one by one. A value below 128 takes 1 byte, while a value
                    // of 2^63 or more, seen as negative in a Java long, takes 10.
                    for (int i = 0; i < tempSensNum_.size(); i++) {
                        dataSize += CodedOutputStream
                                .computeUInt64SizeNoTag(tempSensNum_.get(i));
                    }
                    size += dataSize;
                    if (!getTempSensNumList().isEmpty()) {
                        size += 1;
                        size += CodedOutputStream
                                .computeInt32SizeNoTag(dataSize);
                    }
                    // This must equal the bytes that writeUInt64NoTag will emit for the list, or
                    // readers will go out of step at the next field.
                    tempSensNumMemoizedSerializedSize = dataSize;
                }
                {
                    int dataSize = 0;
                    dataSize = 4 * getAccelFilterList().size();
                    size += dataSize;
                    if (!getAccelFilterList().isEmpty()) {
                        size += 1;
                        size += CodedOutputStream
                                .computeInt32SizeNoTag(dataSize);
                    }
                    accelFilterMemoizedSerializedSize = dataSize;
                }
                if (((bitField0_ & 0x00000040) == 0x00000040)) {
                    size += CodedOutputStream
                            .computeUInt32Size(11, pP01Amount_);
                }
                if (((bitField0_ & 0x00000080) == 0x00000080)) {
                    size += CodedOutputStream
                            .computeUInt32Size(12, digitalOutput_);
                }
                if (((bitField0_ & 0x00000100) == 0x00000100)) {
                    size += CodedOutputStream
                            .computeUInt32Size(13, rSBaud_);
                }
                if (((bitField0_ & 0x00000200) == 0x00000200)) {
                    size += CodedOutputStream
                            .computeUInt32Size(14, srv1ProtoSel_);
                }
                if (((bitField0_ & 0x00000400) == 0x00000400)) {
                    size += CodedOutputStream
                            .computeUInt32Size(15, egtsTID_);
                }
                if (((bitField0_ & 0x00000800) == 0x00000800)) {
                    size += CodedOutputStream
                            .computeUInt32Size(16, srv2ProtoSel_);
                }
                if (((bitField0_ & 0x00001000) == 0x00001000)) {
                    size += CodedOutputStream
                            .computeUInt32Size(17, srv2Port_);
                }
                if (((bitField0_ & 0x00002000) == 0x00002000)) {
                    size += CodedOutputStream
                            .computeBytesSize(18, srv2Addr_);
                }
                if (((bitField0_ & 0x00004000) == 0x00004000)) {
                    size += CodedOutputStream
                            .computeUInt32Size(19, lLSnum_);
                }
                if (((bitField0_ & 0x00008000) == 0x00008000)) {
                    size += CodedOutputStream
                            .computeFloatSize(20, ignitionLevel_);
                }
                // Unknown fields kept from parsing are counted and written back at the end, so
                // data from newer field numbers passes through a read–write round trip.
                size += getUnknownFields().getSerializedSize();
                memoizedSerializedSize = size;
                return size;
            }

            /**
             * Java serialization is routed through the superclass, which writes the message in
             * protobuf form rather than the raw fields.
             */
            protected Object writeReplace()
                    throws ObjectStreamException {
                return super.writeReplace();
            }

            public static Extended parseFrom(
                    ByteString data)
                    throws InvalidProtocolBufferException {
                // buildParsed() turns a message that fails the initialization check into
                // InvalidProtocolBufferException, not an unchecked exception. Here that check
                // always passes.
                return newBuilder().mergeFrom(data).buildParsed();
            }

            public static Extended parseFrom(
                    ByteString data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return newBuilder().mergeFrom(data, extensionRegistry)
                        .buildParsed();
            }

            public static Extended parseFrom(byte[] data)
                    throws InvalidProtocolBufferException {
                return newBuilder().mergeFrom(data).buildParsed();
            }

            public static Extended parseFrom(
                    byte[] data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return newBuilder().mergeFrom(data, extensionRegistry)
                        .buildParsed();
            }

            public static Extended parseFrom(InputStream input)
                    throws IOException {
                return newBuilder().mergeFrom(input).buildParsed();
            }

            public static Extended parseFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return newBuilder().mergeFrom(input, extensionRegistry)
                        .buildParsed();
            }

            /**
             * Returns null when the stream is already at its end before any length prefix. That is
             * how callers detect that there are no more messages.
             */
            public static Extended parseDelimitedFrom(InputStream input)
                    throws IOException {
                Builder builder = newBuilder();
                if (builder.mergeDelimitedFrom(input)) {
                    return builder.buildParsed();
                } else {
                    return null;
                }
            }

            public static Extended parseDelimitedFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Builder builder = newBuilder();
                if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
                    return builder.buildParsed();
                } else {
                    return null;
                }
            }

            public static Extended parseFrom(CodedInputStream input)
                    throws IOException {
                return newBuilder().mergeFrom(input).buildParsed();
            }

            /**
             * Parses into a new builder; an incomplete result throws
             * InvalidProtocolBufferException through buildParsed.
             */
            public static Extended parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
            }

            public static Extended.Builder newBuilder() {
                return Extended.Builder.create();
            }

            @Override
            public Extended.Builder newBuilderForType() {
                return newBuilder();
            }

            /**
             * The new builder starts as a merge of the prototype, so repeated fields share the
             * prototype's lists until modified.
             */
            public static Extended.Builder newBuilder(Extended prototype) {
                return newBuilder().mergeFrom(prototype);
            }

            @Override
            public Extended.Builder toBuilder() {
                return newBuilder(this);
            }

            @Override
            protected Extended.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
                return new Extended.Builder(parent);
            }

            public static final class Builder extends GeneratedMessage.Builder<Extended.Builder>
                    implements ExtendedOrBuilder {

                private int bitField0_;

                /**
                 * Bytes fields start as the empty ByteString, never null, so getters always return
                 * a value.
                 */
                private ByteString pwdID_ = ByteString.EMPTY;

                private int enPwdID_;

                private int cANSettings_;

                private int rSSettings_;

                private int accelParams_;

                private List<Float> accelDangThs_ = Collections.emptyList();

                private List<Float> accelCrashThs_ = Collections.emptyList();

                private int fuelTank_;

                private List<Long> tempSensNum_ = Collections.emptyList();

                private List<Float> accelFilter_ = Collections.emptyList();

                private int pP01Amount_;

                private int digitalOutput_;

                private int rSBaud_;

                private int srv1ProtoSel_;

                private int egtsTID_;

                private int srv2ProtoSel_;

                private int srv2Port_;

                private ByteString srv2Addr_ = ByteString.EMPTY;

                private int lLSnum_;

                private float ignitionLevel_;

                public static final Descriptors.Descriptor getDescriptor() {
                    return ExtendedParameters.internal_static_ExtStnReg_Extended_descriptor;
                }

                protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                    return ExtendedParameters.internal_static_ExtStnReg_Extended_fieldAccessorTable;
                }

                private Builder() {
                    maybeForceBuilderInitialization();
                }

                private Builder(GeneratedMessage.BuilderParent parent) {
                    super(parent);
                    maybeForceBuilderInitialization();
                }

                /**
                 * The local only reads the flag; Extended has no nested message fields needing
                 * field builders.
                 */
                private void maybeForceBuilderInitialization() {
                    // no nested message fields, so nothing to force
                    boolean forceFieldBuilders = Extended.alwaysUseFieldBuilders;
                }

                private static Extended.Builder create() {
                    return new Extended.Builder();
                }

                @Override
                public Extended.Builder clear() {
                    // Each field goes back to its default and its bit is cleared, so has-methods
                    // report absent and repeated lists return to the shared empty list.
                    super.clear();
                    pwdID_ = ByteString.EMPTY;
                    bitField0_ &= ~1;
                    enPwdID_ = 0;
                    bitField0_ &= ~2;
                    cANSettings_ = 0;
                    bitField0_ &= ~4;
                    rSSettings_ = 0;
                    bitField0_ &= ~8;
                    accelParams_ = 0;
                    bitField0_ &= ~0x10;
                    // The bit is cleared together with the list, because a set bit would let adds
                    // write into the shared immutable empty list.
                    accelDangThs_ = Collections.emptyList();
                    bitField0_ &= ~0x20;
                    accelCrashThs_ = Collections.emptyList();
                    bitField0_ &= ~0x40;
                    fuelTank_ = 0;
                    bitField0_ &= ~0x80;
                    tempSensNum_ = Collections.emptyList();
                    bitField0_ &= ~0x100;
                    accelFilter_ = Collections.emptyList();
                    bitField0_ &= ~0x200;
                    pP01Amount_ = 0;
                    bitField0_ &= ~0x400;
                    digitalOutput_ = 0;
                    bitField0_ &= ~0x800;
                    rSBaud_ = 0;
                    bitField0_ &= ~0x1000;
                    srv1ProtoSel_ = 0;
                    bitField0_ &= ~0x2000;
                    egtsTID_ = 0;
                    bitField0_ &= ~0x4000;
                    srv2ProtoSel_ = 0;
                    bitField0_ &= ~0x8000;
                    srv2Port_ = 0;
                    bitField0_ &= ~0x10000;
                    srv2Addr_ = ByteString.EMPTY;
                    bitField0_ &= ~0x20000;
                    lLSnum_ = 0;
                    bitField0_ &= ~0x40000;
                    ignitionLevel_ = 0.0F;
                    bitField0_ &= ~0x80000;
                    return this;
                }

                public Extended.Builder clone() {
                    // Copies through buildPartial, which freezes this builder's repeated lists;
                    // the clone shares them until either side writes.
                    return create().mergeFrom(buildPartial());
                }

                public Descriptors.Descriptor getDescriptorForType() {
                    return Extended.getDescriptor();
                }

                @Override
                public Extended getDefaultInstanceForType() {
                    return Extended.getDefaultInstance();
                }

                @Override
                public Extended build() {
                    Extended result = buildPartial();
                    // isInitialized is always true here, so this check never throws.
                    if (!result.isInitialized()) {
                        throw newUninitializedMessageException(result);
                    }
                    return result;
                }

                /**
                 * Used only by parsing, so an incomplete message comes out as
                 * InvalidProtocolBufferException instead of the unchecked exception build throws.
                 */
                private Extended buildParsed() throws InvalidProtocolBufferException {
                    Extended result = buildPartial();
                    if (!result.isInitialized()) {
                        throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
                    }
                    return result;
                }

                @Override
                public Extended buildPartial() {
                    Extended result = new Extended(this);
                    // The builder numbers presence bits by field number, but the message skips the
                    // repeated fields, so bits after 0x10 shift down: builder 0x80 (fuelTank)
                    // becomes message 0x20, and builder 0x400 through 0x80000 become message 0x40
                    // through 0x8000.
                    int fromBitField0 = this.bitField0_;
                    int toBitField0 = 0;
                    if ((fromBitField0 & 1) == 1) {
                        toBitField0 |= 1;
                    }
                    result.pwdID_ = pwdID_;
                    if ((fromBitField0 & 2) == 2) {
                        toBitField0 |= 2;
                    }
                    result.enPwdID_ = enPwdID_;
                    if ((fromBitField0 & 4) == 4) {
                        toBitField0 |= 4;
                    }
                    result.cANSettings_ = cANSettings_;
                    if ((fromBitField0 & 8) == 8) {
                        toBitField0 |= 8;
                    }
                    result.rSSettings_ = rSSettings_;
                    if ((fromBitField0 & 0x10) == 16) {
                        toBitField0 |= 0x10;
                    }
                    result.accelParams_ = accelParams_;
                    // For a repeated field, the builder bit means the builder owns a private
                    // mutable list, not that the field is present; the list is frozen and the bit
                    // cleared so the built message and the builder share one read-only list, and a
                    // later add first copies it.
                    if ((this.bitField0_ & 0x20) == 32) {
                        accelDangThs_ = Collections.unmodifiableList(accelDangThs_);
                        this.bitField0_ &= ~0x20;
                    }
                    result.accelDangThs_ = accelDangThs_;
                    if ((this.bitField0_ & 0x40) == 64) {
                        accelCrashThs_ = Collections.unmodifiableList(accelCrashThs_);
                        this.bitField0_ &= ~0x40;
                    }
                    result.accelCrashThs_ = accelCrashThs_;
                    // fuelTank is builder bit 0x80 but message bit 0x20, because the message keeps
                    // no presence bits for the four repeated fields.
                    if ((fromBitField0 & 0x80) == 128) {
                        toBitField0 |= 0x20;
                    }
                    result.fuelTank_ = fuelTank_;
                    if ((this.bitField0_ & 0x100) == 256) {
                        tempSensNum_ = Collections.unmodifiableList(tempSensNum_);
                        this.bitField0_ &= ~0x100;
                    }
                    result.tempSensNum_ = tempSensNum_;
                    if ((this.bitField0_ & 0x200) == 512) {
                        accelFilter_ = Collections.unmodifiableList(accelFilter_);
                        this.bitField0_ &= ~0x200;
                    }
                    result.accelFilter_ = accelFilter_;
                    if ((fromBitField0 & 0x400) == 1024) {
                        toBitField0 |= 0x40;
                    }
                    result.pP01Amount_ = pP01Amount_;
                    if ((fromBitField0 & 0x800) == 2048) {
                        toBitField0 |= 0x80;
                    }
                    result.digitalOutput_ = digitalOutput_;
                    if ((fromBitField0 & 0x1000) == 4096) {
                        toBitField0 |= 0x100;
                    }
                    result.rSBaud_ = rSBaud_;
                    if ((fromBitField0 & 0x2000) == 8192) {
                        toBitField0 |= 0x200;
                    }
                    result.srv1ProtoSel_ = srv1ProtoSel_;
                    if ((fromBitField0 & 0x4000) == 16384) {
                        toBitField0 |= 0x400;
                    }
                    result.egtsTID_ = egtsTID_;
                    if ((fromBitField0 & 0x8000) == 32768) {
                        toBitField0 |= 0x800;
                    }
                    result.srv2ProtoSel_ = srv2ProtoSel_;
                    if ((fromBitField0 & 0x10000) == 65536) {
                        toBitField0 |= 0x1000;
                    }
                    result.srv2Port_ = srv2Port_;
                    if ((fromBitField0 & 0x20000) == 131072) {
                        toBitField0 |= 0x2000;
                    }
                    result.srv2Addr_ = srv2Addr_;
                    if ((fromBitField0 & 0x40000) == 262144) {
                        toBitField0 |= 0x4000;
                    }
                    result.lLSnum_ = lLSnum_;
                    if ((fromBitField0 & 0x80000) == 524288) {
                        toBitField0 |= 0x8000;
                    }
                    result.ignitionLevel_ = ignitionLevel_;
                    // Only the remapped presence bits are stored; a scalar whose bit is clear
                    // still carries its value, which stays at the zero default unless set.
                    result.bitField0_ = toBitField0;
                    onBuilt();
                    return result;
                }

                @Override
                public Extended.Builder mergeFrom(Message other) {
                    if (other instanceof Extended) {
                        return mergeFrom((Extended) other);
                    }
                    super.mergeFrom(other);
                    return this;
                }

                public Extended.Builder mergeFrom(Extended other) {
                    // Merging the shared default instance would change nothing, so it returns
                    // early.
                    if (other == Extended.getDefaultInstance()) {
                        return this;
                    }
                    // Singular fields overwrite only when the other message marks them present; an
                    // absent field keeps this builder's value.
                    if (other.hasPwdID()) {
                        setPwdID(other.getPwdID());
                    }
                    if (other.hasEnPwdID()) {
                        setEnPwdID(other.getEnPwdID());
                    }
                    if (other.hasCANSettings()) {
                        setCANSettings(other.getCANSettings());
                    }
                    if (other.hasRSSettings()) {
                        setRSSettings(other.getRSSettings());
                    }
                    if (other.hasAccelParams()) {
                        setAccelParams(other.getAccelParams());
                    }
                    // A repeated field is appended to, never replaced; when this builder's list is
                    // empty it takes the other list as is and clears the ownership bit, so a later
                    // add copies before writing into the shared list.
                    if (!other.accelDangThs_.isEmpty()) {
                        if (accelDangThs_.isEmpty()) {
                            accelDangThs_ = other.accelDangThs_;
                            bitField0_ &= ~0x20;
                        } else {
                            ensureAccelDangThsIsMutable();
                            accelDangThs_.addAll(other.accelDangThs_);
                        }
                        onChanged();
                    }
                    if (!other.accelCrashThs_.isEmpty()) {
                        if (accelCrashThs_.isEmpty()) {
                            accelCrashThs_ = other.accelCrashThs_;
                            bitField0_ &= ~0x40;
                        } else {
                            ensureAccelCrashThsIsMutable();
                            accelCrashThs_.addAll(other.accelCrashThs_);
                        }
                        onChanged();
                    }
                    if (other.hasFuelTank()) {
                        setFuelTank(other.getFuelTank());
                    }
                    if (!other.tempSensNum_.isEmpty()) {
                        if (tempSensNum_.isEmpty()) {
                            tempSensNum_ = other.tempSensNum_;
                            bitField0_ &= ~0x100;
                        } else {
                            ensureTempSensNumIsMutable();
                            tempSensNum_.addAll(other.tempSensNum_);
                        }
                        onChanged();
                    }
                    if (!other.accelFilter_.isEmpty()) {
                        if (accelFilter_.isEmpty()) {
                            accelFilter_ = other.accelFilter_;
                            bitField0_ &= ~0x200;
                        } else {
                            ensureAccelFilterIsMutable();
                            accelFilter_.addAll(other.accelFilter_);
                        }
                        onChanged();
                    }
                    if (other.hasPP01Amount()) {
                        setPP01Amount(other.getPP01Amount());
                    }
                    if (other.hasDigitalOutput()) {
                        setDigitalOutput(other.getDigitalOutput());
                    }
                    if (other.hasRSBaud()) {
                        setRSBaud(other.getRSBaud());
                    }
                    if (other.hasSrv1ProtoSel()) {
                        setSrv1ProtoSel(other.getSrv1ProtoSel());
                    }
                    if (other.hasEgtsTID()) {
                        setEgtsTID(other.getEgtsTID());
                    }
                    if (other.hasSrv2ProtoSel()) {
                        setSrv2ProtoSel(other.getSrv2ProtoSel());
                    }
                    if (other.hasSrv2Port()) {
                        setSrv2Port(other.getSrv2Port());
                    }
                    if (other.hasSrv2Addr()) {
                        setSrv2Addr(other.getSrv2Addr());
                    }
                    if (other.hasLLSnum()) {
                        setLLSnum(other.getLLSnum());
                    }
                    if (other.hasIgnitionLevel()) {
                        setIgnitionLevel(other.getIgnitionLevel());
                    }
                    // Unknown fields from the other message are kept, not dropped.
                    mergeUnknownFields(other.getUnknownFields());
                    return this;
                }

                /**
                 * There are no required fields, so any state is complete and build never throws
                 * for missing fields.
                 */
                public final boolean isInitialized() {
                    return true;
                }

                @Override
                public Extended.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                        throws IOException {
                    // Starts from the builder's existing unknown fields so repeated parses
                    // accumulate instead of discarding earlier ones.
                    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
                    while (true) {
                        // A tag is the field number shifted left by three, OR'd with the wire
                        // type; for example 10 is field 1 with wire type 2 (length-delimited) and
                        // 165 is field 20 with wire type 5 (32-bit fixed).
                        int tag = input.readTag();
                        switch (tag) {
                            // Tag 0 means end of input; pending unknown fields are stored before
                            // returning.
                            case 0: {
                                setUnknownFields(unknownFields.build());
                                onChanged();
                                return this;
                            }
                            case 10:
                                bitField0_ |= 1;
                                pwdID_ = input.readBytes();
                                continue;
                            case 16:
                                bitField0_ |= 2;
                                enPwdID_ = input.readUInt32();
                                continue;
                            case 24:
                                bitField0_ |= 4;
                                cANSettings_ = input.readUInt32();
                                continue;
                            case 32:
                                bitField0_ |= 8;
                                rSSettings_ = input.readUInt32();
                                continue;
                            case 40:
                                bitField0_ |= 0x10;
                                accelParams_ = input.readUInt32();
                                continue;
                            // Field 6 can arrive packed (tag 50, a length then floats) or one
                            // float per tag (tag 53); both forms are accepted and may be mixed,
                            // all values appending in order.
                            case 50: {
                                // packed encoding
                                int oldLimit = input.pushLimit(input.readRawVarint32());
                                while (input.getBytesUntilLimit() > 0) {
                                    addAccelDangThs(input.readFloat());
                                }
                                input.popLimit(oldLimit);
                                continue;
                            }
                            case 53: {
                                ensureAccelDangThsIsMutable();
                                accelDangThs_.add(Float.valueOf(input.readFloat()));
                                continue;
                            }
                            case 58: {
                                int oldLimit = input.pushLimit(input.readRawVarint32());
                                while (input.getBytesUntilLimit() > 0) {
                                    addAccelCrashThs(input.readFloat());
                                }
                                input.popLimit(oldLimit);
                                continue;
                            }
                            case 61: {
                                ensureAccelCrashThsIsMutable();
                                accelCrashThs_.add(Float.valueOf(input.readFloat()));
                                continue;
                            }
                            case 64:
                                bitField0_ |= 0x80;
                                fuelTank_ = input.readUInt32();
                                continue;
                            // Field 9 holds varints, so its unpacked tag is 72 (wire type 0) and
                            // its packed tag 74 comes after it, unlike the float fields.
                            case 72: {
                                ensureTempSensNumIsMutable();
                                tempSensNum_.add(Long.valueOf(input.readUInt64()));
                                continue;
                            }
                            case 74: {
                                int oldLimit = input.pushLimit(input.readRawVarint32());
                                while (input.getBytesUntilLimit() > 0) {
                                    addTempSensNum(input.readUInt64());
                                }
                                input.popLimit(oldLimit);
                                continue;
                            }
                            case 82: {
                                int oldLimit = input.pushLimit(input.readRawVarint32());
                                while (input.getBytesUntilLimit() > 0) {
                                    addAccelFilter(input.readFloat());
                                }
                                input.popLimit(oldLimit);
                                continue;
                            }
                            case 85: {
                                ensureAccelFilterIsMutable();
                                accelFilter_.add(Float.valueOf(input.readFloat()));
                                continue;
                            }
                            case 88:
                                bitField0_ |= 0x400;
                                pP01Amount_ = input.readUInt32();
                                continue;
                            case 96:
                                bitField0_ |= 0x800;
                                digitalOutput_ = input.readUInt32();
                                continue;
                            case 104:
                                bitField0_ |= 0x1000;
                                rSBaud_ = input.readUInt32();
                                continue;
                            case 112:
                                bitField0_ |= 0x2000;
                                srv1ProtoSel_ = input.readUInt32();
                                continue;
                            case 120:
                                bitField0_ |= 0x4000;
                                egtsTID_ = input.readUInt32();
                                continue;
                            // From field 16 on, the tag needs two varint bytes, for example 128 is
                            // field 16 with wire type 0.
                            case 128:
                                bitField0_ |= 0x8000;
                                srv2ProtoSel_ = input.readUInt32();
                                continue;
                            case 136:
                                bitField0_ |= 0x10000;
                                srv2Port_ = input.readUInt32();
                                continue;
                            case 146:
                                bitField0_ |= 0x20000;
                                srv2Addr_ = input.readBytes();
                                continue;
                            case 152:
                                bitField0_ |= 0x40000;
                                lLSnum_ = input.readUInt32();
                                continue;
                            case 165:
                                bitField0_ |= 0x80000;
                                ignitionLevel_ = input.readFloat();
                                continue;
                            // parseUnknownField returns false on an end-group tag, which also ends
                            // this message; unrecognized fields are otherwise kept in
                            // unknownFields.
                            default:
                                if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    setUnknownFields(unknownFields.build());
                                    onChanged();
                                    return this;
                                }
                                continue;
                        }
                    }
                }

                // optional bytes pwdID = 1;
                @Override
                public boolean hasPwdID() {
                    // Presence follows only the bit, not the value, so an explicitly set empty
                    // pwdID still counts as present.
                    if ((bitField0_ & 1) == 1) {
                        return true;
                    }
                    return false;
                }

                @Override
                public ByteString getPwdID() {
                    return pwdID_;
                }

                /**
                 * Null is rejected before any state changes, so a failed call leaves the bit and
                 * the old value as they were.
                 */
                public Extended.Builder setPwdID(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    // Marks the field present. An empty ByteString is still a set value once this
                    // bit is on.
                    bitField0_ |= 0x00000001;
                    pwdID_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * Drops the presence bit and restores the default instance's value, so a later
                 * read matches a never-set field.
                 */
                public Extended.Builder clearPwdID() {
                    bitField0_ &= ~0x00000001;
                    pwdID_ = Extended.getDefaultInstance().getPwdID();
                    onChanged();
                    return this;
                }

                /**
                 * Presence is tracked separately from the value. A field set to 0 reports true
                 * here, while a cleared one reports false and also reads 0.
                 */
                @Override
                public boolean hasEnPwdID() {
                    return ((bitField0_ & 0x00000002) == 0x00000002);
                }

                @Override
                public int getEnPwdID() {
                    return enPwdID_;
                }

                /**
                 * Any int is accepted, including 0 and negatives; no range is checked.
                 */
                public Extended.Builder setEnPwdID(int value) {
                    bitField0_ |= 0x00000002;
                    enPwdID_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * The stored value is reset as well as the bit, so getEnPwdID returns 0 after
                 * clearing.
                 */
                public Extended.Builder clearEnPwdID() {
                    bitField0_ &= ~0x00000002;
                    enPwdID_ = 0;
                    onChanged();
                    return this;
                }

                @Override
                public boolean hasCANSettings() {
                    return ((bitField0_ & 0x00000004) == 0x00000004);
                }

                @Override
                public int getCANSettings() {
                    return cANSettings_;
                }

                public Extended.Builder setCANSettings(int value) {
                    bitField0_ |= 0x00000004;
                    cANSettings_ = value;
                    onChanged();
                    return this;
                }

                public Extended.Builder clearCANSettings() {
                    bitField0_ &= ~0x00000004;
                    cANSettings_ = 0;
                    onChanged();
                    return this;
                }

                @Override
                public boolean hasRSSettings() {
                    return ((bitField0_ & 0x00000008) == 0x00000008);
                }

                @Override
                public int getRSSettings() {
                    return rSSettings_;
                }

                public Extended.Builder setRSSettings(int value) {
                    bitField0_ |= 0x00000008;
                    rSSettings_ = value;
                    onChanged();
                    return this;
                }

                public Extended.Builder clearRSSettings() {
                    bitField0_ &= ~0x00000008;
                    rSSettings_ = 0;
                    onChanged();
                    return this;
                }

                @Override
                public boolean hasAccelParams() {
                    return ((bitField0_ & 0x00000010) == 0x00000010);
                }

                @Override
                public int getAccelParams() {
                    return accelParams_;
                }

                public Extended.Builder setAccelParams(int value) {
                    bitField0_ |= 0x00000010;
                    accelParams_ = value;
                    onChanged();
                    return this;
                }

                public Extended.Builder clearAccelParams() {
                    bitField0_ &= ~0x00000010;
                    accelParams_ = 0;
                    onChanged();
                    return this;
                }

                // Copies the shared list on the first write.
                private void ensureAccelDangThsIsMutable() {
                    // For list fields this bit means "the builder owns a private copy", not "field
                    // present". While it is clear, accelDangThs_ may be a shared list that must
                    // not be changed in place.
                    if ((bitField0_ & 0x00000020) != 0x00000020) {
                        // Copying keeps the current elements, so earlier contents survive the
                        // switch to a mutable list.
                        accelDangThs_ = new ArrayList<>(accelDangThs_);
                        bitField0_ |= 0x00000020;
                    }
                }

                /**
                 * Returns a read-only view of the live list, not a snapshot. Elements added later
                 * through the builder show up in a view taken earlier, as long as no clear has
                 * replaced the list.
                 */
                @Override
                public List<Float> getAccelDangThsList() {
                    return Collections.unmodifiableList(accelDangThs_);
                }

                @Override
                public int getAccelDangThsCount() {
                    return accelDangThs_.size();
                }

                /**
                 * Unboxes the stored Float; an index outside 0..count-1 throws
                 * IndexOutOfBoundsException.
                 */
                @Override
                public float getAccelDangThs(int index) {
                    return accelDangThs_.get(index);
                }

                /**
                 * The copy is made before set runs. An out-of-range index therefore still leaves
                 * the builder holding a private copy, though its contents are unchanged.
                 */
                public Extended.Builder setAccelDangThs(int index, float value) {
                    ensureAccelDangThsIsMutable();
                    accelDangThs_.set(index, value);
                    onChanged();
                    return this;
                }

                /**
                 * Appends to the end; duplicates are kept, so adding the same threshold twice
                 * gives two entries.
                 */
                public Extended.Builder addAccelDangThs(float value) {
                    ensureAccelDangThsIsMutable();
                    accelDangThs_.add(value);
                    onChanged();
                    return this;
                }

                /**
                 * All values are appended after the existing ones, in the iteration order of
                 * values.
                 */
                public Extended.Builder addAllAccelDangThs(
                        Iterable<? extends Float> values) {
                    ensureAccelDangThsIsMutable();
                    GeneratedMessage.Builder.addAll(values, accelDangThs_);
                    onChanged();
                    return this;
                }

                /**
                 * Swaps in the shared empty list and drops the ownership bit, so the next write
                 * copies again instead of touching the shared list.
                 */
                public Extended.Builder clearAccelDangThs() {
                    accelDangThs_ = Collections.emptyList();
                    bitField0_ &= ~0x00000020;
                    onChanged();
                    return this;
                }

                // Copies the shared list on the first write.
                private void ensureAccelCrashThsIsMutable() {
                    // Same copy-on-first-write rule as for accelDangThs_, using bit 0x00000040.
                    if ((bitField0_ & 0x00000040) != 0x00000040) {
                        accelCrashThs_ = new ArrayList<>(accelCrashThs_);
                        bitField0_ |= 0x00000040;
                    }
                }

                @Override
                public List<Float> getAccelCrashThsList() {
                    return Collections.unmodifiableList(accelCrashThs_);
                }

                @Override
                public int getAccelCrashThsCount() {
                    return accelCrashThs_.size();
                }

                @Override
                public float getAccelCrashThs(int index) {
                    return accelCrashThs_.get(index);
                }

                /**
                 * An index at or past the current count throws even right after a clear, because
                 * the list is then empty.
                 */
                public Extended.Builder setAccelCrashThs(int index, float value) {
                    ensureAccelCrashThsIsMutable();
                    accelCrashThs_.set(index, value);
                    onChanged();
                    return this;
                }

                /**
                 * Appends one threshold; order of addition is the order kept in the list.
                 */
                public Extended.Builder addAccelCrashThs(float value) {
                    ensureAccelCrashThsIsMutable();
                    accelCrashThs_.add(value);
                    onChanged();
                    return this;
                }

                /**
                 * All values are appended after the existing ones, in the iteration order of
                 * values.
                 */
                public Extended.Builder addAllAccelCrashThs(
                        Iterable<? extends Float> values) {
                    ensureAccelCrashThsIsMutable();
                    GeneratedMessage.Builder.addAll(values, accelCrashThs_);
                    onChanged();
                    return this;
                }

                /**
                 * Resets to the shared empty list and clears ownership, so a previous view stops
                 * tracking this field.
                 */
                public Extended.Builder clearAccelCrashThs() {
                    accelCrashThs_ = Collections.emptyList();
                    bitField0_ &= ~0x00000040;
                    onChanged();
                    return this;
                }

                @Override
                public boolean hasFuelTank() {
                    return ((bitField0_ & 0x00000080) == 0x00000080);
                }

                @Override
                public int getFuelTank() {
                    return fuelTank_;
                }

                public Extended.Builder setFuelTank(int value) {
                    bitField0_ |= 0x00000080;
                    fuelTank_ = value;
                    onChanged();
                    return this;
                }

                public Extended.Builder clearFuelTank() {
                    bitField0_ &= ~0x00000080;
                    fuelTank_ = 0;
                    onChanged();
                    return this;
                }

                // Copies the shared list on the first write.
                private void ensureTempSensNumIsMutable() {
                    // Same copy-on-first-write rule, using bit 0x00000100. Elements are boxed
                    // Longs, so each element read unboxes.
                    if ((bitField0_ & 0x00000100) != 0x00000100) {
                        tempSensNum_ = new ArrayList<>(tempSensNum_);
                        bitField0_ |= 0x00000100;
                    }
                }

                @Override
                public List<Long> getTempSensNumList() {
                    return Collections.unmodifiableList(tempSensNum_);
                }

                @Override
                public int getTempSensNumCount() {
                    return tempSensNum_.size();
                }

                @Override
                public long getTempSensNum(int index) {
                    return tempSensNum_.get(index);
                }

                /**
                 * Replaces one element in place. The index must already exist, so an empty list
                 * cannot be filled this way; use addTempSensNum.
                 */
                public Extended.Builder setTempSensNum(int index, long value) {
                    ensureTempSensNumIsMutable();
                    tempSensNum_.set(index, value);
                    onChanged();
                    return this;
                }

                /**
                 * Appends one sensor number; duplicates are kept.
                 */
                public Extended.Builder addTempSensNum(long value) {
                    ensureTempSensNumIsMutable();
                    tempSensNum_.add(value);
                    onChanged();
                    return this;
                }

                /**
                 * All values are appended after the existing ones, in the iteration order of
                 * values.
                 */
                public Extended.Builder addAllTempSensNum(Iterable<? extends Long> values) {
                    ensureTempSensNumIsMutable();
                    GeneratedMessage.Builder.addAll(values, tempSensNum_);
                    onChanged();
                    return this;
                }

                /**
                 * Clearing returns the list to the shared empty state and the count to 0.
                 */
                public Extended.Builder clearTempSensNum() {
                    tempSensNum_ = Collections.emptyList();
                    bitField0_ &= ~0x00000100;
                    onChanged();
                    return this;
                }

                // Copies the shared list on the first write.
                private void ensureAccelFilterIsMutable() {
                    // Same copy-on-first-write rule, using bit 0x00000200.
                    if ((bitField0_ & 0x00000200) != 0x00000200) {
                        accelFilter_ = new ArrayList<>(accelFilter_);
                        bitField0_ |= 0x00000200;
                    }
                }

                @Override
                public List<Float> getAccelFilterList() {
                    return Collections.unmodifiableList(accelFilter_);
                }

                @Override
                public int getAccelFilterCount() {
                    return accelFilter_.size();
                }

                @Override
                public float getAccelFilter(int index) {
                    return accelFilter_.get(index);
                }

                /**
                 * Replaces one element in place; the index must already exist.
                 */
                public Extended.Builder setAccelFilter(int index, float value) {
                    ensureAccelFilterIsMutable();
                    accelFilter_.set(index, value);
                    onChanged();
                    return this;
                }

                /**
                 * Appends one value to the end of the list.
                 */
                public Extended.Builder addAccelFilter(float value) {
                    ensureAccelFilterIsMutable();
                    accelFilter_.add(value);
                    onChanged();
                    return this;
                }

                /**
                 * All values are appended after the existing ones, in the iteration order of
                 * values.
                 */
                public Extended.Builder addAllAccelFilter(
                        Iterable<? extends Float> values) {
                    ensureAccelFilterIsMutable();
                    GeneratedMessage.Builder.addAll(values, accelFilter_);
                    onChanged();
                    return this;
                }

                /**
                 * Resets to the shared empty list and drops the ownership bit.
                 */
                public Extended.Builder clearAccelFilter() {
                    accelFilter_ = Collections.emptyList();
                    bitField0_ &= ~0x00000200;
                    onChanged();
                    return this;
                }

                @Override
                public boolean hasPP01Amount() {
                    return ((bitField0_ & 0x00000400) == 0x00000400);
                }

                @Override
                public int getPP01Amount() {
                    return pP01Amount_;
                }

                public Extended.Builder setPP01Amount(int value) {
                    bitField0_ |= 0x00000400;
                    pP01Amount_ = value;
                    onChanged();
                    return this;
                }

                public Extended.Builder clearPP01Amount() {
                    bitField0_ &= ~0x00000400;
                    pP01Amount_ = 0;
                    onChanged();
                    return this;
                }

                @Override
                public boolean hasDigitalOutput() {
                    return ((bitField0_ & 0x00000800) == 0x00000800);
                }

                @Override
                public int getDigitalOutput() {
                    return digitalOutput_;
                }

                public Extended.Builder setDigitalOutput(int value) {
                    bitField0_ |= 0x00000800;
                    digitalOutput_ = value;
                    onChanged();
                    return this;
                }

                public Extended.Builder clearDigitalOutput() {
                    bitField0_ &= ~0x00000800;
                    digitalOutput_ = 0;
                    onChanged();
                    return this;
                }

                @Override
                public boolean hasRSBaud() {
                    return ((bitField0_ & 0x00001000) == 0x00001000);
                }

                @Override
                public int getRSBaud() {
                    return rSBaud_;
                }

                public Extended.Builder setRSBaud(int value) {
                    bitField0_ |= 0x00001000;
                    rSBaud_ = value;
                    onChanged();
                    return this;
                }

                public Extended.Builder clearRSBaud() {
                    bitField0_ &= ~0x00001000;
                    rSBaud_ = 0;
                    onChanged();
                    return this;
                }

                @Override
                public boolean hasSrv1ProtoSel() {
                    return ((bitField0_ & 0x00002000) == 0x00002000);
                }

                @Override
                public int getSrv1ProtoSel() {
                    return srv1ProtoSel_;
                }

                public Extended.Builder setSrv1ProtoSel(int value) {
                    bitField0_ |= 0x00002000;
                    srv1ProtoSel_ = value;
                    onChanged();
                    return this;
                }

                public Extended.Builder clearSrv1ProtoSel() {
                    bitField0_ &= ~0x00002000;
                    srv1ProtoSel_ = 0;
                    onChanged();
                    return this;
                }

                @Override
                public boolean hasEgtsTID() {
                    return ((bitField0_ & 0x00004000) == 0x00004000);
                }

                @Override
                public int getEgtsTID() {
                    return egtsTID_;
                }

                public Extended.Builder setEgtsTID(int value) {
                    bitField0_ |= 0x00004000;
                    egtsTID_ = value;
                    onChanged();
                    return this;
                }

                public Extended.Builder clearEgtsTID() {
                    bitField0_ &= ~0x00004000;
                    egtsTID_ = 0;
                    onChanged();
                    return this;
                }

                @Override
                public boolean hasSrv2ProtoSel() {
                    return ((bitField0_ & 0x00008000) == 0x00008000);
                }

                @Override
                public int getSrv2ProtoSel() {
                    return srv2ProtoSel_;
                }

                public Extended.Builder setSrv2ProtoSel(int value) {
                    bitField0_ |= 0x00008000;
                    srv2ProtoSel_ = value;
                    onChanged();
                    return this;
                }

                public Extended.Builder clearSrv2ProtoSel() {
                    bitField0_ &= ~0x00008000;
                    srv2ProtoSel_ = 0;
                    onChanged();
                    return this;
                }

                @Override
                public boolean hasSrv2Port() {
                    return ((bitField0_ & 0x00010000) == 0x00010000);
                }

                @Override
                public int getSrv2Port() {
                    return srv2Port_;
                }

                public Extended.Builder setSrv2Port(int value) {
                    bitField0_ |= 0x00010000;
                    srv2Port_ = value;
                    onChanged();
                    return this;
                }

                public Extended.Builder clearSrv2Port() {
                    bitField0_ &= ~0x00010000;
                    srv2Port_ = 0;
                    onChanged();
                    return this;
                }

                /**
                 * Presence is kept apart from content, so an empty address that was set explicitly
                 * still reports true.
                 */
                @Override
                public boolean hasSrv2Addr() {
                    return ((bitField0_ & 0x00020000) == 0x00020000);
                }

                @Override
                public ByteString getSrv2Addr() {
                    return srv2Addr_;
                }

                /**
                 * Same null check as setPwdID: a rejected call changes neither the bit nor the
                 * stored address.
                 */
                public Extended.Builder setSrv2Addr(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00020000;
                    srv2Addr_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * Restores the default instance's value rather than ByteString.EMPTY directly, so
                 * the cleared state always matches the message default.
                 */
                public Extended.Builder clearSrv2Addr() {
                    bitField0_ &= ~0x00020000;
                    srv2Addr_ = Extended.getDefaultInstance().getSrv2Addr();
                    onChanged();
                    return this;
                }

                @Override
                public boolean hasLLSnum() {
                    return ((bitField0_ & 0x00040000) == 0x00040000);
                }

                @Override
                public int getLLSnum() {
                    return lLSnum_;
                }

                public Extended.Builder setLLSnum(int value) {
                    bitField0_ |= 0x00040000;
                    lLSnum_ = value;
                    onChanged();
                    return this;
                }

                public Extended.Builder clearLLSnum() {
                    bitField0_ &= ~0x00040000;
                    lLSnum_ = 0;
                    onChanged();
                    return this;
                }

                @Override
                public boolean hasIgnitionLevel() {
                    return ((bitField0_ & 0x00080000) == 0x00080000);
                }

                @Override
                public float getIgnitionLevel() {
                    return ignitionLevel_;
                }

                /**
                 * NaN and infinities are stored as given, because the value is not range-checked.
                 */
                public Extended.Builder setIgnitionLevel(float value) {
                    bitField0_ |= 0x00080000;
                    ignitionLevel_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * Resets to positive zero and drops presence, so the getter returns 0.0 after
                 * clearing.
                 */
                public Extended.Builder clearIgnitionLevel() {
                    bitField0_ &= ~0x00080000;
                    ignitionLevel_ = 0.0F;
                    onChanged();
                    return this;
                }
            }
        }

        public interface ExtendedOrBuilder
                extends MessageOrBuilder {

            boolean hasPwdID();

            ByteString getPwdID();

            boolean hasEnPwdID();

            int getEnPwdID();

            boolean hasCANSettings();

            int getCANSettings();

            boolean hasRSSettings();

            int getRSSettings();

            boolean hasAccelParams();

            int getAccelParams();

            List<java.lang.Float> getAccelDangThsList();

            int getAccelDangThsCount();

            float getAccelDangThs(int index);

            List<java.lang.Float> getAccelCrashThsList();

            int getAccelCrashThsCount();

            float getAccelCrashThs(int index);

            boolean hasFuelTank();

            int getFuelTank();

            List<java.lang.Long> getTempSensNumList();

            int getTempSensNumCount();

            long getTempSensNum(int index);

            List<java.lang.Float> getAccelFilterList();

            int getAccelFilterCount();

            float getAccelFilter(int index);

            boolean hasPP01Amount();

            int getPP01Amount();

            boolean hasDigitalOutput();

            int getDigitalOutput();

            boolean hasRSBaud();

            int getRSBaud();

            boolean hasSrv1ProtoSel();

            int getSrv1ProtoSel();

            boolean hasEgtsTID();

            int getEgtsTID();

            boolean hasSrv2ProtoSel();

            int getSrv2ProtoSel();

            boolean hasSrv2Port();

            int getSrv2Port();

            boolean hasSrv2Addr();

            ByteString getSrv2Addr();

            boolean hasLLSnum();

            int getLLSnum();

            boolean hasIgnitionLevel();

            float getIgnitionLevel();
        }

        public static final class GSM_SETT extends
                GeneratedMessage
                implements GSM_SETTOrBuilder {

            // Use GSM_SETT.newBuilder() to construct.
            private GSM_SETT(Builder builder) {
                super(builder);
            }

            private GSM_SETT(boolean noInit) {}

            /**
              * The shared instance is built through the no-init constructor. Its fields are filled only
              * by the static initFields() call at the end of the class, so this must run before that
              * block.
              */
            private static final GSM_SETT defaultInstance = new GSM_SETT(true);

            public static GSM_SETT getDefaultInstance() {
                return defaultInstance;
            }

            @java.lang.Override
            public GSM_SETT getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public final UnknownFieldSet getUnknownFields() {
                return this.unknownFields;
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return ExtendedParameters.internal_static_ExtStnReg_GSM_SETT_descriptor;
            }

            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return ExtendedParameters.internal_static_ExtStnReg_GSM_SETT_fieldAccessorTable;
            }

            private int bitField0_;

            // optional uint64 ICCID0 = 1;
            public static final int ICCID0_FIELD_NUMBER = 1;

            private long iCCID0_;

            public boolean hasICCID0() {
                // Presence bits in bitField0_, one per optional scalar or bytes field, in declaration
                // order: 0x01 ICCID0, 0x02 SIM0_SETTINGS, 0x04 ICCID1, 0x08 SIM1_SETTINGS, 0x10
                // SIM_STATUS, 0x20 gprsLogin, 0x40 gprsPassw. Repeated fields take no bit; their presence
                // is a non-empty list.
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            public long getICCID0() {
                // Returns 0 when unset, so use hasICCID0() to tell an absent field from an explicit zero.
                return iCCID0_;
            }

            // optional uint32 SIM0_SETTINGS = 2;
            public static final int SIM0_SETTINGS_FIELD_NUMBER = 2;

            private int sIM0SETTINGS_;

            public boolean hasSIM0SETTINGS() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            public int getSIM0SETTINGS() {
                return sIM0SETTINGS_;
            }

            // repeated uint32 SIM0_ROAMING_LIST = 3;
            public static final int SIM0_ROAMING_LIST_FIELD_NUMBER = 3;

            private List<java.lang.Integer> sIM0ROAMINGLIST_;

            /**
              * Returns the internal list directly. It is the immutable empty list by default. Callers
              * must not modify it.
              */
            public List<java.lang.Integer> getSIM0ROAMINGLISTList() {
                return sIM0ROAMINGLIST_;
            }

            public int getSIM0ROAMINGLISTCount() {
                return sIM0ROAMINGLIST_.size();
            }

            public int getSIM0ROAMINGLIST(int index) {
                return sIM0ROAMINGLIST_.get(index);
            }

            private int sIM0ROAMINGLISTMemoizedSerializedSize = -1;

            // optional uint64 ICCID1 = 4;
            public static final int ICCID1_FIELD_NUMBER = 4;

            private long iCCID1_;

            public boolean hasICCID1() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            public long getICCID1() {
                return iCCID1_;
            }

            // optional uint32 SIM1_SETTINGS = 5;
            public static final int SIM1_SETTINGS_FIELD_NUMBER = 5;

            private int sIM1SETTINGS_;

            public boolean hasSIM1SETTINGS() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            public int getSIM1SETTINGS() {
                return sIM1SETTINGS_;
            }

            // repeated uint32 SIM1_ROAMING_LIST = 6;
            public static final int SIM1_ROAMING_LIST_FIELD_NUMBER = 6;

            private List<java.lang.Integer> sIM1ROAMINGLIST_;

            public List<java.lang.Integer> getSIM1ROAMINGLISTList() {
                return sIM1ROAMINGLIST_;
            }

            public int getSIM1ROAMINGLISTCount() {
                return sIM1ROAMINGLIST_.size();
            }

            public int getSIM1ROAMINGLIST(int index) {
                return sIM1ROAMINGLIST_.get(index);
            }

            private int sIM1ROAMINGLISTMemoizedSerializedSize = -1;

            // optional uint32 SIM_STATUS = 7;
            public static final int SIM_STATUS_FIELD_NUMBER = 7;

            private int sIMSTATUS_;

            public boolean hasSIMSTATUS() {
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }

            public int getSIMSTATUS() {
                return sIMSTATUS_;
            }

            // optional bytes gprsLogin = 8;
            public static final int GPRSLOGIN_FIELD_NUMBER = 8;

            private ByteString gprsLogin_;

            public boolean hasGprsLogin() {
                return ((bitField0_ & 0x00000020) == 0x00000020);
            }

            public ByteString getGprsLogin() {
                return gprsLogin_;
            }

            // optional bytes gprsPassw = 9;
            public static final int GPRSPASSW_FIELD_NUMBER = 9;

            private ByteString gprsPassw_;

            public boolean hasGprsPassw() {
                return ((bitField0_ & 0x00000040) == 0x00000040);
            }

            public ByteString getGprsPassw() {
                return gprsPassw_;
            }

            /**
              * Sets proto defaults: zero for numbers, empty lists and empty bytes. This guarantees
              * getters never return null for a message that has no fields set.
              */
            private void initFields() {
                iCCID0_ = 0L;
                sIM0SETTINGS_ = 0;
                sIM0ROAMINGLIST_ = Collections.emptyList();
                iCCID1_ = 0L;
                sIM1SETTINGS_ = 0;
                sIM1ROAMINGLIST_ = Collections.emptyList();
                sIMSTATUS_ = 0;
                gprsLogin_ = ByteString.EMPTY;
                gprsPassw_ = ByteString.EMPTY;
            }

            private byte memoizedIsInitialized = -1;

            public final boolean isInitialized() {
                byte isInitialized = memoizedIsInitialized;
                // The cached value is -1 when unknown, 1 when valid, and 0 when invalid. This message has
                // no required fields, so it always reports initialized.
                if (isInitialized != -1) return isInitialized == 1;

                memoizedIsInitialized = 1;
                return true;
            }

            public void writeTo(CodedOutputStream output)
                                                    throws IOException {
                // Called only for its side effect. It fills the memoized packed-list sizes that the length
                // prefixes for fields 3 and 6 read below. Removing or reordering this call breaks the
                // encoding of both roaming lists.
                getSerializedSize();
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    output.writeUInt64(1, iCCID0_);
                }
                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    output.writeUInt32(2, sIM0SETTINGS_);
                }
                // packed list: length-delimited tag of field 3, then its byte size
                if (getSIM0ROAMINGLISTList().size() > 0) {
                    output.writeRawVarint32(26);
                    output.writeRawVarint32(sIM0ROAMINGLISTMemoizedSerializedSize);
                }
                // Each element is written without a tag, as a varint inside the packed block. Its byte
                // total must equal sIM0ROAMINGLISTMemoizedSerializedSize or the reader will misalign on
                // the next field.
                for (int i = 0; i < sIM0ROAMINGLIST_.size(); i++) {
                    output.writeUInt32NoTag(sIM0ROAMINGLIST_.get(i));
                }
                if (((bitField0_ & 0x00000004) == 0x00000004)) {
                    output.writeUInt64(4, iCCID1_);
                }
                if (((bitField0_ & 0x00000008) == 0x00000008)) {
                    output.writeUInt32(5, sIM1SETTINGS_);
                }
                // packed list: length-delimited tag of field 6, then its byte size
                if (getSIM1ROAMINGLISTList().size() > 0) {
                    output.writeRawVarint32(50);
                    output.writeRawVarint32(sIM1ROAMINGLISTMemoizedSerializedSize);
                }
                for (int i = 0; i < sIM1ROAMINGLIST_.size(); i++) {
                    output.writeUInt32NoTag(sIM1ROAMINGLIST_.get(i));
                }
                if (((bitField0_ & 0x00000010) == 0x00000010)) {
                    output.writeUInt32(7, sIMSTATUS_);
                }
                if (((bitField0_ & 0x00000020) == 0x00000020)) {
                    output.writeBytes(8, gprsLogin_);
                }
                if (((bitField0_ & 0x00000040) == 0x00000040)) {
                    output.writeBytes(9, gprsPassw_);
                }
                getUnknownFields().writeTo(output);
            }

            private int memoizedSerializedSize = -1;

            public int getSerializedSize() {
                // The value -1 means not yet computed. The cached total assumes the message never changes
                // after it is built. Any path that mutates fields afterwards would make both this cache
                // and the packed-list caches stale.
                int size = memoizedSerializedSize;
                if (size != -1) return size;

                size = 0;
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    size += CodedOutputStream.computeUInt64Size(1, iCCID0_);
                }
                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    size += CodedOutputStream.computeUInt32Size(2, sIM0SETTINGS_);
                }
                {
                    // dataSize is only the payload: the sum of varint lengths of each element. For example,
                    // [1, 300] gives 1 + 2 = 3 bytes. It is stored as the length prefix even when the list
                    // is empty, though the prefix is then not written.
                    int dataSize = 0;
                    for (int i = 0; i < sIM0ROAMINGLIST_.size(); i++) {
                        dataSize += CodedOutputStream
                            .computeUInt32SizeNoTag(sIM0ROAMINGLIST_.get(i));
                    }
                    size += dataSize;
                    if (!getSIM0ROAMINGLISTList().isEmpty()) {
                        // One byte for tag 26 plus the varint length of dataSize. The tag fits in one byte
                        // because field 3 is below 16.
                        size += 1;
                        size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
                    }
                    sIM0ROAMINGLISTMemoizedSerializedSize = dataSize;
                }
                if (((bitField0_ & 0x00000004) == 0x00000004)) {
                    size += CodedOutputStream.computeUInt64Size(4, iCCID1_);
                }
                if (((bitField0_ & 0x00000008) == 0x00000008)) {
                    size += CodedOutputStream.computeUInt32Size(5, sIM1SETTINGS_);
                }
                {
                    int dataSize = 0;
                    for (int i = 0; i < sIM1ROAMINGLIST_.size(); i++) {
                        dataSize += CodedOutputStream
                            .computeUInt32SizeNoTag(sIM1ROAMINGLIST_.get(i));
                    }
                    size += dataSize;
                    if (!getSIM1ROAMINGLISTList().isEmpty()) {
                        // One byte for tag 50 (field 6 is below 16) plus the varint length of the payload
                        // size.
                        size += 1;
                        size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
                    }
                    sIM1ROAMINGLISTMemoizedSerializedSize = dataSize;
                }
                if (((bitField0_ & 0x00000010) == 0x00000010)) {
                    size += CodedOutputStream.computeUInt32Size(7, sIMSTATUS_);
                }
                if (((bitField0_ & 0x00000020) == 0x00000020)) {
                    size += CodedOutputStream.computeBytesSize(8, gprsLogin_);
                }
                if (((bitField0_ & 0x00000040) == 0x00000040)) {
                    size += CodedOutputStream.computeBytesSize(9, gprsPassw_);
                }
                // Unknown fields kept from parsing are counted and written back, so fields this version
                // does not know survive a round trip.
                size += getUnknownFields().getSerializedSize();
                memoizedSerializedSize = size;
                return size;
            }

            /**
              * Java serialization goes through writeReplace() to the library's serialized form, not
              * through these fields, so this version id stays 0.
              */
            private static final long serialVersionUID = 0L;

            @java.lang.Override
            protected Object writeReplace()
                    throws ObjectStreamException {
                return super.writeReplace();
            }

            public static GSM_SETT parseFrom(
                    ByteString data)
                    throws InvalidProtocolBufferException {
                // buildParsed() turns a missing-required-field error into InvalidProtocolBufferException.
                // Malformed bytes in any overload also surface as that exception, or as IOException for
                // streams.
                return newBuilder().mergeFrom(data).buildParsed();
            }

            public static GSM_SETT parseFrom(
                    ByteString data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return newBuilder().mergeFrom(data, extensionRegistry)
                                  .buildParsed();
            }

            public static GSM_SETT parseFrom(byte[] data)
                    throws InvalidProtocolBufferException {
                return newBuilder().mergeFrom(data).buildParsed();
            }

            public static GSM_SETT parseFrom(
                    byte[] data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return newBuilder().mergeFrom(data, extensionRegistry)
                                  .buildParsed();
            }

            public static GSM_SETT parseFrom(InputStream input)
                    throws IOException {
                return newBuilder().mergeFrom(input).buildParsed();
            }

            public static GSM_SETT parseFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return newBuilder().mergeFrom(input, extensionRegistry)
                                  .buildParsed();
            }

            /**
              * Returns null when the stream is already at end-of-stream before a length prefix, rather
              * than throwing. Callers reading a sequence of messages use this null as the stop signal.
              */
            public static GSM_SETT parseDelimitedFrom(InputStream input)
                    throws IOException {
                Builder builder = newBuilder();
                if (builder.mergeDelimitedFrom(input)) {
                    return builder.buildParsed();
                } else {
                    return null;
                }
            }

            public static GSM_SETT parseDelimitedFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Builder builder = newBuilder();
                if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
                    return builder.buildParsed();
                } else {
                    return null;
                }
            }

            public static GSM_SETT parseFrom(CodedInputStream input)
                    throws IOException {
                return newBuilder().mergeFrom(input).buildParsed();
            }

            public static GSM_SETT parseFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return newBuilder().mergeFrom(input, extensionRegistry)
                                  .buildParsed();
            }

            public static Builder newBuilder() { return Builder.create(); }

            public Builder newBuilderForType() { return newBuilder(); }

            /**
              * Copies the prototype's set fields into a fresh builder. The prototype itself is left
              * unchanged.
              */
            public static Builder newBuilder(GSM_SETT prototype) {
                return newBuilder().mergeFrom(prototype);
            }

            public Builder toBuilder() { return newBuilder(this); }

            @java.lang.Override
            protected Builder newBuilderForType(
                    BuilderParent parent) {
                Builder builder = new Builder(parent);
                return builder;
            }

            static {
                // Runs after the defaultInstance field initializer. Without it, the default instance would
                // have null lists and bytes.
                defaultInstance.initFields();
            }

            /**
             * Protobuf type {@code ExtStnReg.GSM_SETT}
             */
            public static final class Builder extends GeneratedMessage.Builder<Builder>
                    implements GSM_SETTOrBuilder {

                private int bitField0_;

                // optional uint64 ICCID0 = 1;
                private long iCCID0_;

                // optional uint32 SIM0SETTINGS = 2;
                private int sIM0SETTINGS_;

                // repeated uint32 SIM0ROAMINGLIST = 3;
                private List<Integer> sIM0ROAMINGLIST_ = Collections.emptyList();

                // optional uint64 ICCID1 = 4;
                private long iCCID1_;

                // optional uint32 SIM1SETTINGS = 5;
                private int sIM1SETTINGS_;

                // repeated uint32 SIM1ROAMINGLIST = 6;
                private List<Integer> sIM1ROAMINGLIST_ = Collections.emptyList();

                // optional uint32 SIMSTATUS = 7;
                private int sIMSTATUS_;

                // optional bytes gprsLogin = 8;
                private ByteString gprsLogin_ = ByteString.EMPTY;

                // optional bytes gprsPassw = 9;
                private ByteString gprsPassw_ = ByteString.EMPTY;

                public static final Descriptors.Descriptor getDescriptor() {
                    return ExtendedParameters.internal_static_ExtStnReg_GSM_SETT_descriptor;
                }

                protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                    return ExtendedParameters.internal_static_ExtStnReg_GSM_SETT_fieldAccessorTable;
                }

                // Construct using ru.evvalix.configurator.terminal.workflow.data.ExtendedParameters.ExtStnReg.GSM_SETT.newBuilder()
                private Builder() {
                    maybeForceBuilderInitialization();
                }

                private Builder(BuilderParent parent) {
                    super(parent);
                    maybeForceBuilderInitialization();
                }

                /**
                 * GSM_SETT has no sub-message fields, so there are no nested field builders to
                 * create here.
                 */
                private void maybeForceBuilderInitialization() {
                    if (GSM_SETT.alwaysUseFieldBuilders) {
                    }
                }

                private static Builder create() {
                    return new Builder();
                }

                /**
                 * Each value goes back to its proto default and its builder bit is cleared. For
                 * the lists this also gives up ownership, so no earlier copy is reused.
                 */
                public Builder clear() {
                    super.clear();
                    iCCID0_ = 0L;
                    bitField0_ = (bitField0_ & ~0x00000001);
                    sIM0SETTINGS_ = 0;
                    bitField0_ = (bitField0_ & ~0x00000002);
                    sIM0ROAMINGLIST_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000004);
                    iCCID1_ = 0L;
                    bitField0_ = (bitField0_ & ~0x00000008);
                    sIM1SETTINGS_ = 0;
                    bitField0_ = (bitField0_ & ~0x00000010);
                    sIM1ROAMINGLIST_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000020);
                    sIMSTATUS_ = 0;
                    bitField0_ = (bitField0_ & ~0x00000040);
                    gprsLogin_ = ByteString.EMPTY;
                    bitField0_ = (bitField0_ & ~0x00000080);
                    gprsPassw_ = ByteString.EMPTY;
                    bitField0_ = (bitField0_ & ~0x00000100);
                    return this;
                }

                public Builder clone() {
                    // buildPartial also freezes both lists in this builder, so the original's next
                    // list edit copies the list rather than changing it in place.
                    return create().mergeFrom(buildPartial());
                }

                public Descriptors.Descriptor getDescriptorForType() {
                    return GSM_SETT.getDescriptor();
                }

                public GSM_SETT getDefaultInstanceForType() {
                    return GSM_SETT.getDefaultInstance();
                }

                /**
                 * This returns a new GSM_SETT that shares the frozen lists and ByteStrings with
                 * this builder. Later builder edits copy them first.
                 */
                public GSM_SETT build() {
                    GSM_SETT result = buildPartial();
                    if (!result.isInitialized()) {
                        throw newUninitializedMessageException(result);
                    }
                    return result;
                }

                /**
                 * This does the same check as build(), but reports failure as
                 * InvalidProtocolBufferException so that parse callers see a parse error.
                 */
                private GSM_SETT buildParsed()
                        throws InvalidProtocolBufferException {
                    GSM_SETT result = buildPartial();
                    if (!result.isInitialized()) {
                        throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
                    }
                    return result;
                }

                public GSM_SETT buildPartial() {
                    // Builder bits and message bits differ. The builder uses one bit per field,
                    // nine in all, and bits 0x04 and 0x20 mean "this repeated list is a private
                    // mutable copy". The message keeps presence bits only for the seven
                    // non-repeated fields, so the bits above each list shift down. For example,
                    // builder ICCID1 0x08 becomes message 0x04 and builder gprsPassw 0x100 becomes
                    // message 0x40.
                    GSM_SETT result = new GSM_SETT(this);
                    int from_bitField0_ = bitField0_;
                    int to_bitField0_ = 0;
                    if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                        to_bitField0_ |= 0x00000001;
                    }
                    result.iCCID0_ = iCCID0_;
                    if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                        to_bitField0_ |= 0x00000002;
                    }
                    result.sIM0SETTINGS_ = sIM0SETTINGS_;
                    // The list is frozen and its ownership bit is cleared before the built message
                    // shares it. Any later builder edit then goes through
                    // ensureSIM0ROAMINGLISTIsMutable, which copies the list first, so the built
                    // message never changes.
                    if (((bitField0_ & 0x00000004) == 0x00000004)) {
                        sIM0ROAMINGLIST_ = Collections.unmodifiableList(sIM0ROAMINGLIST_);
                        bitField0_ = (bitField0_ & ~0x00000004);
                    }
                    result.sIM0ROAMINGLIST_ = sIM0ROAMINGLIST_;
                    if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                        to_bitField0_ |= 0x00000004;
                    }
                    result.iCCID1_ = iCCID1_;
                    if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                        to_bitField0_ |= 0x00000008;
                    }
                    result.sIM1SETTINGS_ = sIM1SETTINGS_;
                    // This is the same freeze-and-release step as for SIM0ROAMINGLIST. Without it,
                    // adding to the builder later would change this message's list.
                    if (((bitField0_ & 0x00000020) == 0x00000020)) {
                        sIM1ROAMINGLIST_ = Collections.unmodifiableList(sIM1ROAMINGLIST_);
                        bitField0_ = (bitField0_ & ~0x00000020);
                    }
                    result.sIM1ROAMINGLIST_ = sIM1ROAMINGLIST_;
                    if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
                        to_bitField0_ |= 0x00000010;
                    }
                    result.sIMSTATUS_ = sIMSTATUS_;
                    if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
                        to_bitField0_ |= 0x00000020;
                    }
                    result.gprsLogin_ = gprsLogin_;
                    if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
                        to_bitField0_ |= 0x00000040;
                    }
                    result.gprsPassw_ = gprsPassw_;
                    result.bitField0_ = to_bitField0_;
                    onBuilt();
                    return result;
                }

                /**
                 * Messages of other types fall back to the descriptor-driven merge in the
                 * superclass.
                 */
                public Builder mergeFrom(Message other) {
                    if (other instanceof GSM_SETT) {
                        return mergeFrom((GSM_SETT)other);
                    }
                    else {
                        super.mergeFrom(other);
                        return this;
                    }
                }

                public Builder mergeFrom(GSM_SETT other) {
                    // Merging the default instance cannot change anything, so it returns early.
                    // This is an identity check, not an equality check.
                    if (other == GSM_SETT.getDefaultInstance()) return this;
                    if (other.hasICCID0()) {
                        setICCID0(other.getICCID0());
                    }
                    if (other.hasSIM0SETTINGS()) {
                        setSIM0SETTINGS(other.getSIM0SETTINGS());
                    }
                    if (!other.sIM0ROAMINGLIST_.isEmpty()) {
                        // When this builder's list is empty, the other message's list is shared
                        // instead of copied. The ownership bit is cleared so that a later add
                        // copies it before changing anything.
                        if (sIM0ROAMINGLIST_.isEmpty()) {
                            sIM0ROAMINGLIST_ = other.sIM0ROAMINGLIST_;
                            bitField0_ = (bitField0_ & ~0x00000004);
                        }
                        else {
                            // When both lists are non-empty, other's values are appended after the
                            // existing ones. Repeated fields concatenate on merge and are never
                            // replaced.
                            ensureSIM0ROAMINGLISTIsMutable();
                            sIM0ROAMINGLIST_.addAll(other.sIM0ROAMINGLIST_);
                        }
                        onChanged();
                    }
                    if (other.hasICCID1()) {
                        setICCID1(other.getICCID1());
                    }
                    if (other.hasSIM1SETTINGS()) {
                        setSIM1SETTINGS(other.getSIM1SETTINGS());
                    }
                    if (!other.sIM1ROAMINGLIST_.isEmpty()) {
                        if (sIM1ROAMINGLIST_.isEmpty()) {
                            sIM1ROAMINGLIST_ = other.sIM1ROAMINGLIST_;
                            bitField0_ = (bitField0_ & ~0x00000020);
                        }
                        else {
                            ensureSIM1ROAMINGLISTIsMutable();
                            sIM1ROAMINGLIST_.addAll(other.sIM1ROAMINGLIST_);
                        }
                        onChanged();
                    }
                    if (other.hasSIMSTATUS()) {
                        setSIMSTATUS(other.getSIMSTATUS());
                    }
                    if (other.hasGprsLogin()) {
                        setGprsLogin(other.getGprsLogin());
                    }
                    if (other.hasGprsPassw()) {
                        setGprsPassw(other.getGprsPassw());
                    }
                    // Unknown fields from other are merged too, so data this version cannot read
                    // is still carried through.
                    this.mergeUnknownFields(other.getUnknownFields());
                    return this;
                }

                /**
                 * GSM_SETT has no required fields, so build() and buildParsed() never throw for
                 * missing fields.
                 */
                public final boolean isInitialized() {
                    return true;
                }

                public Builder mergeFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws IOException {
                    UnknownFieldSet.Builder unknownFields =
                            UnknownFieldSet.newBuilder(
                                    this.getUnknownFields());
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            // Tag 0 means the input has ended. Unknown fields gathered so far are
                            // stored before returning.
                            case 0:
                                this.setUnknownFields(unknownFields.build());
                                onChanged();
                                return this;
                            // Unrecognised tags are kept in unknownFields so they survive a
                            // re-serialise. A false return marks an end-group tag, which also ends
                            // this message. The position of default among the cases does not
                            // affect matching.
                            default: {
                                if (!parseUnknownField(input, unknownFields,
                                        extensionRegistry, tag)) {
                                    this.setUnknownFields(unknownFields.build());
                                    onChanged();
                                    return this;
                                }
                                break;
                            }
                            // Each scalar tag is field number << 3 with varint wire type 0: 8 is
                            // field 1, 16 is field 2, 32 is field 4, 40 is field 5 and 56 is field
                            // 7. When a field repeats in the input, the last value wins.
                            case 8: {
                                bitField0_ |= 0x00000001;
                                // uint64 is held in a signed long, so values of 2^63 and above
                                // read back as negative numbers.
                                iCCID0_ = input.readUInt64();
                                break;
                            }
                            case 16: {
                                bitField0_ |= 0x00000002;
                                // uint32 is held in a signed int, so values of 2^31 and above,
                                // such as 0x80000000, read back as negative numbers.
                                sIM0SETTINGS_ = input.readUInt32();
                                break;
                            }
                            // Tag 24 is field 3 with varint wire type (3 << 3 | 0): one unpacked
                            // element per tag.
                            case 24: {
                                ensureSIM0ROAMINGLISTIsMutable();
                                sIM0ROAMINGLIST_.add(input.readUInt32());
                                break;
                            }
                            // Tag 26 is field 3 with length-delimited wire type (3 << 3 | 2). This
                            // is the packed form: a byte length followed by varints, read until
                            // the pushed limit is used up. Both forms must be accepted for the
                            // same field.
                            case 26: {
                                // packed encoding of the repeated field
                                int length = input.readRawVarint32();
                                int limit = input.pushLimit(length);
                                while (input.getBytesUntilLimit() > 0) {
                                    addSIM0ROAMINGLIST(input.readUInt32());
                                }
                                input.popLimit(limit);
                                break;
                            }
                            case 32: {
                                bitField0_ |= 0x00000008;
                                iCCID1_ = input.readUInt64();
                                break;
                            }
                            case 40: {
                                bitField0_ |= 0x00000010;
                                sIM1SETTINGS_ = input.readUInt32();
                                break;
                            }
                            case 48: {
                                ensureSIM1ROAMINGLISTIsMutable();
                                sIM1ROAMINGLIST_.add(input.readUInt32());
                                break;
                            }
                            // Tag 50 is field 6 packed (6 << 3 | 2). It mirrors case 26 for
                            // SIM1ROAMINGLIST, while tag 48 (6 << 3 | 0) is the unpacked form.
                            case 50: {
                                // packed encoding of the repeated field
                                int length = input.readRawVarint32();
                                int limit = input.pushLimit(length);
                                while (input.getBytesUntilLimit() > 0) {
                                    addSIM1ROAMINGLIST(input.readUInt32());
                                }
                                input.popLimit(limit);
                                break;
                            }
                            case 56: {
                                bitField0_ |= 0x00000040;
                                sIMSTATUS_ = input.readUInt32();
                                break;
                            }
                            // Tags 66 (8 << 3 | 2) and 74 (9 << 3 | 2) are length-delimited byte
                            // fields.
                            case 66: {
                                bitField0_ |= 0x00000080;
                                gprsLogin_ = input.readBytes();
                                break;
                            }
                            case 74: {
                                bitField0_ |= 0x00000100;
                                gprsPassw_ = input.readBytes();
                                break;
                            }
                        }
                    }
                }

                // optional uint64 ICCID0 = 1;
                /**
                 * <code>optional uint64 ICCID0 = 1;</code>
                 */
                public boolean hasICCID0() {
                    return ((bitField0_ & 0x00000001) == 0x00000001);
                }

                /**
                 * <code>optional uint64 ICCID0 = 1;</code>
                 */
                public long getICCID0() {
                    return iCCID0_;
                }

                /**
                 * <code>optional uint64 ICCID0 = 1;</code>
                 */
                public Builder setICCID0(long value) {
                    bitField0_ |= 0x00000001;
                    iCCID0_ = value;
                    // onChanged tells a parent builder, if there is one, that this nested value
                    // changed and must be rebuilt.
                    onChanged();
                    return this;
                }

                /**
                 * <code>optional uint64 ICCID0 = 1;</code>
                 */
                public Builder clearICCID0() {
                    bitField0_ = (bitField0_ & ~0x00000001);
                    iCCID0_ = 0L;
                    onChanged();
                    return this;
                }

                // optional uint32 SIM0SETTINGS = 2;
                /**
                 * <code>optional uint32 SIM0SETTINGS = 2;</code>
                 */
                public boolean hasSIM0SETTINGS() {
                    return ((bitField0_ & 0x00000002) == 0x00000002);
                }

                /**
                 * <code>optional uint32 SIM0SETTINGS = 2;</code>
                 */
                public int getSIM0SETTINGS() {
                    return sIM0SETTINGS_;
                }

                /**
                 * <code>optional uint32 SIM0SETTINGS = 2;</code>
                 */
                public Builder setSIM0SETTINGS(int value) {
                    bitField0_ |= 0x00000002;
                    sIM0SETTINGS_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * <code>optional uint32 SIM0SETTINGS = 2;</code>
                 */
                public Builder clearSIM0SETTINGS() {
                    bitField0_ = (bitField0_ & ~0x00000002);
                    sIM0SETTINGS_ = 0;
                    onChanged();
                    return this;
                }

                // repeated uint32 SIM0ROAMINGLIST = 3;
                private void ensureSIM0ROAMINGLISTIsMutable() {
                    if (!((bitField0_ & 0x00000004) == 0x00000004)) {
                        sIM0ROAMINGLIST_ = new ArrayList<Integer>(sIM0ROAMINGLIST_);
                        bitField0_ |= 0x00000004;
                    }
                }

                /**
                 * <code>repeated uint32 SIM0ROAMINGLIST = 3;</code>
                 */
                public List<Integer>
                getSIM0ROAMINGLISTList() {
                    // Callers get a read-only view. Changes must go through the builder's add, set
                    // and clear methods so that ownership and onChanged stay correct.
                    return Collections.unmodifiableList(sIM0ROAMINGLIST_);
                }

                /**
                 * <code>repeated uint32 SIM0ROAMINGLIST = 3;</code>
                 */
                public int getSIM0ROAMINGLISTCount() {
                    return sIM0ROAMINGLIST_.size();
                }

                /**
                 * <code>repeated uint32 SIM0ROAMINGLIST = 3;</code>
                 */
                public int getSIM0ROAMINGLIST(int index) {
                    // index must lie in [0, count). Otherwise the List throws
                    // IndexOutOfBoundsException.
                    return sIM0ROAMINGLIST_.get(index);
                }

                /**
                 * <code>repeated uint32 SIM0ROAMINGLIST = 3;</code>
                 */
                public Builder setSIM0ROAMINGLIST(
                        int index, int value) {
                    // Copies first if the list is shared. index must already exist; set never
                    // grows the list.
                    ensureSIM0ROAMINGLISTIsMutable();
                    sIM0ROAMINGLIST_.set(index, value);
                    onChanged();
                    return this;
                }

                /**
                 * <code>repeated uint32 SIM0ROAMINGLIST = 3;</code>
                 */
                public Builder addSIM0ROAMINGLIST(int value) {
                    ensureSIM0ROAMINGLISTIsMutable();
                    sIM0ROAMINGLIST_.add(value);
                    onChanged();
                    return this;
                }

                /**
                 * <code>repeated uint32 SIM0ROAMINGLIST = 3;</code>
                 */
                public Builder addAllSIM0ROAMINGLIST(
                        Iterable<? extends Integer> values) {
                    ensureSIM0ROAMINGLISTIsMutable();
                    GeneratedMessage.Builder.addAll(values, sIM0ROAMINGLIST_);
                    onChanged();
                    return this;
                }

                /**
                 * <code>repeated uint32 SIM0ROAMINGLIST = 3;</code>
                 */
                public Builder clearSIM0ROAMINGLIST() {
                    // The empty list is immutable and shared, so the ownership bit is cleared. The
                    // next add will make a fresh copy.
                    sIM0ROAMINGLIST_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000004);
                    onChanged();
                    return this;
                }

                // optional uint64 ICCID1 = 4;
                /**
                 * <code>optional uint64 ICCID1 = 4;</code>
                 */
                public boolean hasICCID1() {
                    return ((bitField0_ & 0x00000008) == 0x00000008);
                }

                /**
                 * <code>optional uint64 ICCID1 = 4;</code>
                 */
                public long getICCID1() {
                    return iCCID1_;
                }

                /**
                 * <code>optional uint64 ICCID1 = 4;</code>
                 */
                public Builder setICCID1(long value) {
                    bitField0_ |= 0x00000008;
                    iCCID1_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * <code>optional uint64 ICCID1 = 4;</code>
                 */
                public Builder clearICCID1() {
                    bitField0_ = (bitField0_ & ~0x00000008);
                    iCCID1_ = 0L;
                    onChanged();
                    return this;
                }

                // optional uint32 SIM1SETTINGS = 5;
                /**
                 * <code>optional uint32 SIM1SETTINGS = 5;</code>
                 */
                public boolean hasSIM1SETTINGS() {
                    return ((bitField0_ & 0x00000010) == 0x00000010);
                }

                /**
                 * <code>optional uint32 SIM1SETTINGS = 5;</code>
                 */
                public int getSIM1SETTINGS() {
                    return sIM1SETTINGS_;
                }

                /**
                 * <code>optional uint32 SIM1SETTINGS = 5;</code>
                 */
                public Builder setSIM1SETTINGS(int value) {
                    bitField0_ |= 0x00000010;
                    sIM1SETTINGS_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * <code>optional uint32 SIM1SETTINGS = 5;</code>
                 */
                public Builder clearSIM1SETTINGS() {
                    bitField0_ = (bitField0_ & ~0x00000010);
                    sIM1SETTINGS_ = 0;
                    onChanged();
                    return this;
                }

                // repeated uint32 SIM1ROAMINGLIST = 6;
                private void ensureSIM1ROAMINGLISTIsMutable() {
                    if (!((bitField0_ & 0x00000020) == 0x00000020)) {
                        sIM1ROAMINGLIST_ = new ArrayList<Integer>(sIM1ROAMINGLIST_);
                        bitField0_ |= 0x00000020;
                    }
                }

                /**
                 * <code>repeated uint32 SIM1ROAMINGLIST = 6;</code>
                 */
                public List<Integer>
                getSIM1ROAMINGLISTList() {
                    return Collections.unmodifiableList(sIM1ROAMINGLIST_);
                }

                /**
                 * <code>repeated uint32 SIM1ROAMINGLIST = 6;</code>
                 */
                public int getSIM1ROAMINGLISTCount() {
                    return sIM1ROAMINGLIST_.size();
                }

                /**
                 * <code>repeated uint32 SIM1ROAMINGLIST = 6;</code>
                 */
                public int getSIM1ROAMINGLIST(int index) {
                    return sIM1ROAMINGLIST_.get(index);
                }

                /**
                 * <code>repeated uint32 SIM1ROAMINGLIST = 6;</code>
                 */
                public Builder setSIM1ROAMINGLIST(
                        int index, int value) {
                    ensureSIM1ROAMINGLISTIsMutable();
                    sIM1ROAMINGLIST_.set(index, value);
                    onChanged();
                    return this;
                }

                /**
                 * <code>repeated uint32 SIM1ROAMINGLIST = 6;</code>
                 */
                public Builder addSIM1ROAMINGLIST(int value) {
                    ensureSIM1ROAMINGLISTIsMutable();
                    sIM1ROAMINGLIST_.add(value);
                    onChanged();
                    return this;
                }

                /**
                 * <code>repeated uint32 SIM1ROAMINGLIST = 6;</code>
                 */
                public Builder addAllSIM1ROAMINGLIST(
                        Iterable<? extends Integer> values) {
                    ensureSIM1ROAMINGLISTIsMutable();
                    GeneratedMessage.Builder.addAll(values, sIM1ROAMINGLIST_);
                    onChanged();
                    return this;
                }

                /**
                 * <code>repeated uint32 SIM1ROAMINGLIST = 6;</code>
                 */
                public Builder clearSIM1ROAMINGLIST() {
                    sIM1ROAMINGLIST_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000020);
                    onChanged();
                    return this;
                }

                // optional uint32 SIMSTATUS = 7;
                /**
                 * <code>optional uint32 SIMSTATUS = 7;</code>
                 */
                public boolean hasSIMSTATUS() {
                    return ((bitField0_ & 0x00000040) == 0x00000040);
                }

                /**
                 * <code>optional uint32 SIMSTATUS = 7;</code>
                 */
                public int getSIMSTATUS() {
                    return sIMSTATUS_;
                }

                /**
                 * <code>optional uint32 SIMSTATUS = 7;</code>
                 */
                public Builder setSIMSTATUS(int value) {
                    bitField0_ |= 0x00000040;
                    sIMSTATUS_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * <code>optional uint32 SIMSTATUS = 7;</code>
                 */
                public Builder clearSIMSTATUS() {
                    bitField0_ = (bitField0_ & ~0x00000040);
                    sIMSTATUS_ = 0;
                    onChanged();
                    return this;
                }

                // optional bytes gprsLogin = 8;
                /**
                 * <code>optional bytes gprsLogin = 8;</code>
                 */
                public boolean hasGprsLogin() {
                    return ((bitField0_ & 0x00000080) == 0x00000080);
                }

                /**
                 * <code>optional bytes gprsLogin = 8;</code>
                 */
                public ByteString getGprsLogin() {
                    return gprsLogin_;
                }

                /**
                 * <code>optional bytes gprsLogin = 8;</code>
                 */
                public Builder setGprsLogin(ByteString value) {
                    // Null is rejected. An unset bytes field is ByteString.EMPTY, never null.
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00000080;
                    gprsLogin_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * <code>optional bytes gprsLogin = 8;</code>
                 */
                public Builder clearGprsLogin() {
                    bitField0_ = (bitField0_ & ~0x00000080);
                    // Resetting uses the default instance's value, so a cleared field and a
                    // never-set field read the same.
                    gprsLogin_ = GSM_SETT.getDefaultInstance().getGprsLogin();
                    onChanged();
                    return this;
                }

                // optional bytes gprsPassw = 9;
                /**
                 * <code>optional bytes gprsPassw = 9;</code>
                 */
                public boolean hasGprsPassw() {
                    return ((bitField0_ & 0x00000100) == 0x00000100);
                }

                /**
                 * <code>optional bytes gprsPassw = 9;</code>
                 */
                public ByteString getGprsPassw() {
                    return gprsPassw_;
                }

                /**
                 * <code>optional bytes gprsPassw = 9;</code>
                 */
                public Builder setGprsPassw(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00000100;
                    gprsPassw_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * <code>optional bytes gprsPassw = 9;</code>
                 */
                public Builder clearGprsPassw() {
                    bitField0_ = (bitField0_ & ~0x00000100);
                    // The same reset rule as clearGprsLogin.
                    gprsPassw_ = GSM_SETT.getDefaultInstance().getGprsPassw();
                    onChanged();
                    return this;
                }
            }
        }

        /**
          * Protobuf type {@code ExtStnReg.NonMdf}
          */
        public static final class NonMdf extends
                com.google.protobuf.GeneratedMessage
                implements NonMdfOrBuilder {

            // Use NonMdf.newBuilder() to construct.
            private NonMdf(NonMdf.Builder builder) {
                super(builder);
            }

            /**
              * Skips field setup so the static default instance can be built before initFields runs in
              * the static block below.
              */
            private NonMdf(boolean noInit) {}

            private static final NonMdf defaultInstance = new NonMdf(true);

            static {
                // Must run after defaultInstance is assigned; without it the default's repeated fields
                // would be null and every size or write call on it would fail.
                defaultInstance.initFields();
            }

            public static NonMdf getDefaultInstance() {
                return defaultInstance;
            }

            public NonMdf getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public final UnknownFieldSet getUnknownFields() {
                return this.unknownFields;
            }

            public static final com.google.protobuf.Descriptors.Descriptor
                    getDescriptor() {
                return ru.evvalix.configurator.terminal.workflow.data.ExtendedParameters.internal_static_ExtStnReg_NonMdf_descriptor;
            }

            protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
                    internalGetFieldAccessorTable() {
                return ru.evvalix.configurator.terminal.workflow.data.ExtendedParameters.internal_static_ExtStnReg_NonMdf_fieldAccessorTable;
            }

            private int bitField0_;

            // optional uint32 FGPST = 1;
            public static final int FGPST_FIELD_NUMBER = 1;

            /**
              * uint32 values are held in a signed int; anything at or above 2^31 reads as negative in
              * Java even though it is written as unsigned.
              */
            private int fGPST_;

            /**
              * <code>optional uint32 FGPST = 1;</code>
              */
            public boolean hasFGPST() {
                // Each optional field has its own bit in bitField0_; the getter returns the stored value
                // whether or not the bit is set, so only the has-method tells a default 0 from an explicit
                // 0.
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            /**
              * <code>optional uint32 FGPST = 1;</code>
              */
            public int getFGPST() {
                return fGPST_;
            }

            // optional uint32 serial = 2;
            public static final int SERIAL_FIELD_NUMBER = 2;

            private int serial_;

            /**
              * <code>optional uint32 serial = 2;</code>
              */
            public boolean hasSerial() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
              * <code>optional uint32 serial = 2;</code>
              */
            public int getSerial() {
                return serial_;
            }

            // optional uint32 hours = 3;
            public static final int HOURS_FIELD_NUMBER = 3;

            private int hours_;

            /**
              * <code>optional uint32 hours = 3;</code>
              */
            public boolean hasHours() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            /**
              * <code>optional uint32 hours = 3;</code>
              */
            public int getHours() {
                return hours_;
            }

            // optional uint64 ICCID = 4;
            public static final int ICCID_FIELD_NUMBER = 4;

            private long iCCID_;

            /**
              * <code>optional uint64 ICCID = 4;</code>
              */
            public boolean hasICCID() {
                // ICCID is a uint64 held in a signed long; values above Long.MAX_VALUE come back negative
                // here but are written unchanged as unsigned varints.
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            /**
              * <code>optional uint64 ICCID = 4;</code>
              */
            public long getICCID() {
                return iCCID_;
            }

            // optional uint32 archEndNN = 5;
            public static final int ARCHENDNN_FIELD_NUMBER = 5;

            private int archEndNN_;

            /**
              * <code>optional uint32 archEndNN = 5;</code>
              */
            public boolean hasArchEndNN() {
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }

            /**
              * <code>optional uint32 archEndNN = 5;</code>
              */
            public int getArchEndNN() {
                return archEndNN_;
            }

            // optional uint32 cSTimeSsn = 6;
            public static final int CSTIMESSN_FIELD_NUMBER = 6;

            private int cSTimeSsn_;

            /**
              * <code>optional uint32 cSTimeSsn = 6;</code>
              */
            public boolean hasCSTimeSsn() {
                return ((bitField0_ & 0x00000020) == 0x00000020);
            }

            /**
              * <code>optional uint32 cSTimeSsn = 6;</code>
              */
            public int getCSTimeSsn() {
                return cSTimeSsn_;
            }

            // optional uint32 pppTrfInp = 7;
            public static final int PPPTRFINP_FIELD_NUMBER = 7;

            private int pppTrfInp_;

            /**
              * <code>optional uint32 pppTrfInp = 7;</code>
              */
            public boolean hasPppTrfInp() {
                return ((bitField0_ & 0x00000040) == 0x00000040);
            }

            /**
              * <code>optional uint32 pppTrfInp = 7;</code>
              */
            public int getPppTrfInp() {
                return pppTrfInp_;
            }

            // optional uint32 pppTrfOut = 8;
            public static final int PPPTRFOUT_FIELD_NUMBER = 8;

            private int pppTrfOut_;

            /**
              * <code>optional uint32 pppTrfOut = 8;</code>
              */
            public boolean hasPppTrfOut() {
                return ((bitField0_ & 0x00000080) == 0x00000080);
            }

            /**
              * <code>optional uint32 pppTrfOut = 8;</code>
              */
            public int getPppTrfOut() {
                return pppTrfOut_;
            }

            // repeated uint64 tempSensID = 9;
            public static final int TEMPSENSID_FIELD_NUMBER = 9;

            private java.util.List<java.lang.Long> tempSensID_;

            /**
              * <code>repeated uint64 tempSensID = 9;</code>
              */
            public java.util.List<java.lang.Long>
                    getTempSensIDList() {
                // The list is returned as stored; the default is Collections.emptyList(), which rejects
                // modification.
                return tempSensID_;
            }

            /**
              * <code>repeated uint64 tempSensID = 9;</code>
              */
            public int getTempSensIDCount() {
                return tempSensID_.size();
            }

            /**
              * <code>repeated uint64 tempSensID = 9;</code>
              */
            public long getTempSensID(int index) {
                // Unboxes the element; an index outside 0..count-1 throws from the list.
                return tempSensID_.get(index);
            }

            /**
              * Byte length of the packed tempSensID payload, set by getSerializedSize and read by
              * writeTo; -1 until the first size computation.
              */
            private int tempSensIDMemoizedSerializedSize = -1;

            // repeated sint32 tempValue = 10;
            public static final int TEMPVALUE_FIELD_NUMBER = 10;

            private java.util.List<java.lang.Integer> tempValue_;

            /**
              * <code>repeated sint32 tempValue = 10;</code>
              */
            public java.util.List<java.lang.Integer>
                    getTempValueList() {
                return tempValue_;
            }

            /**
              * <code>repeated sint32 tempValue = 10;</code>
              */
            public int getTempValueCount() {
                return tempValue_.size();
            }

            /**
              * <code>repeated sint32 tempValue = 10;</code>
              */
            public int getTempValue(int index) {
                return tempValue_.get(index);
            }

            private int tempValueMemoizedSerializedSize = -1;

            // optional uint32 passengerIn = 11;
            public static final int PASSENGERIN_FIELD_NUMBER = 11;

            private int passengerIn_;

            /**
              * <code>optional uint32 passengerIn = 11;</code>
              */
            public boolean hasPassengerIn() {
                // Repeated fields take no bit, so the optional fields after field 9 continue the bit
                // sequence: field 11 uses bit 0x100, not its field number.
                return ((bitField0_ & 0x00000100) == 0x00000100);
            }

            /**
              * <code>optional uint32 passengerIn = 11;</code>
              */
            public int getPassengerIn() {
                return passengerIn_;
            }

            // optional uint32 passengerOut = 12;
            public static final int PASSENGEROUT_FIELD_NUMBER = 12;

            private int passengerOut_;

            /**
              * <code>optional uint32 passengerOut = 12;</code>
              */
            public boolean hasPassengerOut() {
                return ((bitField0_ & 0x00000200) == 0x00000200);
            }

            /**
              * <code>optional uint32 passengerOut = 12;</code>
              */
            public int getPassengerOut() {
                return passengerOut_;
            }

            // repeated float accelFwdVect = 13;
            public static final int ACCELFWDVECT_FIELD_NUMBER = 13;

            private java.util.List<java.lang.Float> accelFwdVect_;

            /**
              * <code>repeated float accelFwdVect = 13;</code>
              */
            public java.util.List<java.lang.Float>
                    getAccelFwdVectList() {
                return accelFwdVect_;
            }

            /**
              * <code>repeated float accelFwdVect = 13;</code>
              */
            public int getAccelFwdVectCount() {
                return accelFwdVect_.size();
            }

            /**
              * <code>repeated float accelFwdVect = 13;</code>
              */
            public float getAccelFwdVect(int index) {
                return accelFwdVect_.get(index);
            }

            private int accelFwdVectMemoizedSerializedSize = -1;

            // repeated float accelDownVect = 14;
            public static final int ACCELDOWNVECT_FIELD_NUMBER = 14;

            private java.util.List<java.lang.Float> accelDownVect_;

            /**
              * <code>repeated float accelDownVect = 14;</code>
              */
            public java.util.List<java.lang.Float>
                    getAccelDownVectList() {
                return accelDownVect_;
            }

            /**
              * <code>repeated float accelDownVect = 14;</code>
              */
            public int getAccelDownVectCount() {
                return accelDownVect_.size();
            }

            /**
              * <code>repeated float accelDownVect = 14;</code>
              */
            public float getAccelDownVect(int index) {
                return accelDownVect_.get(index);
            }

            private int accelDownVectMemoizedSerializedSize = -1;

            // optional uint32 accelStatus = 15;
            public static final int ACCELSTATUS_FIELD_NUMBER = 15;

            private int accelStatus_;

            /**
              * <code>optional uint32 accelStatus = 15;</code>
              */
            public boolean hasAccelStatus() {
                return ((bitField0_ & 0x00000400) == 0x00000400);
            }

            /**
              * <code>optional uint32 accelStatus = 15;</code>
              */
            public int getAccelStatus() {
                return accelStatus_;
            }

            // optional uint32 egtsNN = 16;
            public static final int EGTSNN_FIELD_NUMBER = 16;

            private int egtsNN_;

            /**
              * <code>optional uint32 egtsNN = 16;</code>
              */
            public boolean hasEgtsNN() {
                return ((bitField0_ & 0x00000800) == 0x00000800);
            }

            /**
              * <code>optional uint32 egtsNN = 16;</code>
              */
            public int getEgtsNN() {
                return egtsNN_;
            }

            // optional float egtsODM = 17;
            public static final int EGTSODM_FIELD_NUMBER = 17;

            private float egtsODM_;

            /**
              * <code>optional float egtsODM = 17;</code>
              */
            public boolean hasEgtsODM() {
                return ((bitField0_ & 0x00001000) == 0x00001000);
            }

            /**
              * <code>optional float egtsODM = 17;</code>
              */
            public float getEgtsODM() {
                return egtsODM_;
            }

            // optional uint32 doorsMask = 18;
            public static final int DOORSMASK_FIELD_NUMBER = 18;

            private int doorsMask_;

            /**
              * <code>optional uint32 doorsMask = 18;</code>
              */
            public boolean hasDoorsMask() {
                return ((bitField0_ & 0x00002000) == 0x00002000);
            }

            /**
              * <code>optional uint32 doorsMask = 18;</code>
              */
            public int getDoorsMask() {
                return doorsMask_;
            }

            // optional uint32 driverStatus = 19;
            public static final int DRIVERSTATUS_FIELD_NUMBER = 19;

            private int driverStatus_;

            /**
              * <code>optional uint32 driverStatus = 19;</code>
              */
            public boolean hasDriverStatus() {
                return ((bitField0_ & 0x00004000) == 0x00004000);
            }

            /**
              * <code>optional uint32 driverStatus = 19;</code>
              */
            public int getDriverStatus() {
                return driverStatus_;
            }

            /**
              * Sets every field to its proto default; the default instance relies on this, since its
              * no-init constructor leaves the lists null.
              */
            private void initFields() {
                fGPST_ = 0;
                serial_ = 0;
                hours_ = 0;
                iCCID_ = 0L;
                archEndNN_ = 0;
                cSTimeSsn_ = 0;
                pppTrfInp_ = 0;
                pppTrfOut_ = 0;
                tempSensID_ = java.util.Collections.emptyList();
                tempValue_ = java.util.Collections.emptyList();
                passengerIn_ = 0;
                passengerOut_ = 0;
                accelFwdVect_ = java.util.Collections.emptyList();
                accelDownVect_ = java.util.Collections.emptyList();
                accelStatus_ = 0;
                egtsNN_ = 0;
                egtsODM_ = 0F;
                doorsMask_ = 0;
                driverStatus_ = 0;
            }

            private byte memoizedIsInitialized = -1;

            /**
              * The message has no required fields, so it is always initialized; the byte caches that
              * answer with 1 for true.
              */
            public final boolean isInitialized() {
                byte isInitialized = memoizedIsInitialized;
                if (isInitialized != -1) return isInitialized == 1;

                memoizedIsInitialized = 1;
                return true;
            }

            public void writeTo(com.google.protobuf.CodedOutputStream output)
                                                    throws java.io.IOException {
                // Called only for its side effect: it fills the per-list memoized byte lengths that the
                // packed fields below write as their length prefixes, so dropping it would emit stale or
                // -1 lengths.
                getSerializedSize();
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    output.writeUInt32(1, fGPST_);
                }
                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    output.writeUInt32(2, serial_);
                }
                if (((bitField0_ & 0x00000004) == 0x00000004)) {
                    output.writeUInt32(3, hours_);
                }
                if (((bitField0_ & 0x00000008) == 0x00000008)) {
                    output.writeUInt64(4, iCCID_);
                }
                if (((bitField0_ & 0x00000010) == 0x00000010)) {
                    output.writeUInt32(5, archEndNN_);
                }
                if (((bitField0_ & 0x00000020) == 0x00000020)) {
                    output.writeUInt32(6, cSTimeSsn_);
                }
                if (((bitField0_ & 0x00000040) == 0x00000040)) {
                    output.writeUInt32(7, pppTrfInp_);
                }
                if (((bitField0_ & 0x00000080) == 0x00000080)) {
                    output.writeUInt32(8, pppTrfOut_);
                }
                // Packed field 9 is written as tag 74 (9 << 3 | 2, length-delimited), then the byte length
                // cached by getSerializedSize, then bare varints; an empty list writes nothing at all.
                if (getTempSensIDList().size() > 0) {
                    output.writeRawVarint32(74);
                    output.writeRawVarint32(tempSensIDMemoizedSerializedSize);
                }
                for (int i = 0; i < tempSensID_.size(); i++) {
                    output.writeUInt64NoTag(tempSensID_.get(i));
                }
                // Field 10 is packed under tag 82 (10 << 3 | 2); the values are zigzag-encoded sint32, so
                // small negatives such as -1 take one byte instead of ten.
                if (getTempValueList().size() > 0) {
                    output.writeRawVarint32(82);
                    output.writeRawVarint32(tempValueMemoizedSerializedSize);
                }
                for (int i = 0; i < tempValue_.size(); i++) {
                    output.writeSInt32NoTag(tempValue_.get(i));
                }
                if (((bitField0_ & 0x00000100) == 0x00000100)) {
                    output.writeUInt32(11, passengerIn_);
                }
                if (((bitField0_ & 0x00000200) == 0x00000200)) {
                    output.writeUInt32(12, passengerOut_);
                }
                // Tag 106 is field 13 with wire type 2; the length prefix is 4 bytes per float as counted
                // in getSerializedSize.
                if (getAccelFwdVectList().size() > 0) {
                    output.writeRawVarint32(106);
                    output.writeRawVarint32(accelFwdVectMemoizedSerializedSize);
                }
                for (int i = 0; i < accelFwdVect_.size(); i++) {
                    output.writeFloatNoTag(accelFwdVect_.get(i));
                }
                // Tag 114 is field 14 with wire type 2, laid out the same way as field 13.
                if (getAccelDownVectList().size() > 0) {
                    output.writeRawVarint32(114);
                    output.writeRawVarint32(accelDownVectMemoizedSerializedSize);
                }
                for (int i = 0; i < accelDownVect_.size(); i++) {
                    output.writeFloatNoTag(accelDownVect_.get(i));
                }
                if (((bitField0_ & 0x00000400) == 0x00000400)) {
                    output.writeUInt32(15, accelStatus_);
                }
                if (((bitField0_ & 0x00000800) == 0x00000800)) {
                    output.writeUInt32(16, egtsNN_);
                }
                if (((bitField0_ & 0x00001000) == 0x00001000)) {
                    output.writeFloat(17, egtsODM_);
                }
                if (((bitField0_ & 0x00002000) == 0x00002000)) {
                    output.writeUInt32(18, doorsMask_);
                }
                if (((bitField0_ & 0x00004000) == 0x00004000)) {
                    output.writeUInt32(19, driverStatus_);
                }
                // Unknown fields go last, after all known fields in field-number order.
                getUnknownFields().writeTo(output);
            }

            private int memoizedSerializedSize = -1;

            public int getSerializedSize() {
                // The result is cached after the first call; this is only sound because a built message is
                // never changed, and -1 marks "not yet computed".
                int size = memoizedSerializedSize;
                if (size != -1) return size;

                size = 0;
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(1, fGPST_);
                }
                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(2, serial_);
                }
                if (((bitField0_ & 0x00000004) == 0x00000004)) {
                    size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(3, hours_);
                }
                if (((bitField0_ & 0x00000008) == 0x00000008)) {
                    size += com.google.protobuf.CodedOutputStream
                        .computeUInt64Size(4, iCCID_);
                }
                if (((bitField0_ & 0x00000010) == 0x00000010)) {
                    size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(5, archEndNN_);
                }
                if (((bitField0_ & 0x00000020) == 0x00000020)) {
                    size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(6, cSTimeSsn_);
                }
                if (((bitField0_ & 0x00000040) == 0x00000040)) {
                    size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(7, pppTrfInp_);
                }
                if (((bitField0_ & 0x00000080) == 0x00000080)) {
                    size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(8, pppTrfOut_);
                }
                {
                    int dataSize = 0;
                    for (int i = 0; i < tempSensID_.size(); i++) {
                        dataSize += com.google.protobuf.CodedOutputStream
                            .computeUInt64SizeNoTag(tempSensID_.get(i));
                    }
                    size += dataSize;
                    // The extra byte is the tag 74, which fits in one varint byte because field 9 is below
                    // 16; the length prefix is sized from dataSize, so 130 bytes of IDs need a two-byte
                    // prefix.
                    if (!getTempSensIDList().isEmpty()) {
                        size += 1;
                        size += com.google.protobuf.CodedOutputStream
                            .computeInt32SizeNoTag(dataSize);
                    }
                    // Stored even when the list is empty (as 0) so writeTo always reads a value computed in
                    // this pass.
                    tempSensIDMemoizedSerializedSize = dataSize;
                }
                {
                    int dataSize = 0;
                    // Zigzag sizing maps -1 to 1 and 1 to 2, so values near zero of either sign stay one
                    // byte each.
                    for (int i = 0; i < tempValue_.size(); i++) {
                        dataSize += com.google.protobuf.CodedOutputStream
                            .computeSInt32SizeNoTag(tempValue_.get(i));
                    }
                    size += dataSize;
                    if (!getTempValueList().isEmpty()) {
                        size += 1;
                        size += com.google.protobuf.CodedOutputStream
                            .computeInt32SizeNoTag(dataSize);
                    }
                    tempValueMemoizedSerializedSize = dataSize;
                }
                if (((bitField0_ & 0x00000100) == 0x00000100)) {
                    size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(11, passengerIn_);
                }
                if (((bitField0_ & 0x00000200) == 0x00000200)) {
                    size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(12, passengerOut_);
                }
                {
                    int dataSize = 0;
                    // Floats are fixed 4 bytes each, so no per-element sizing is needed; for example 3
                    // values give dataSize 12 and, with the one-byte tag and one-byte length, 14 bytes in
                    // all.
                    dataSize = 4 * getAccelFwdVectList().size();
                    size += dataSize;
                    if (!getAccelFwdVectList().isEmpty()) {
                        size += 1;
                        size += com.google.protobuf.CodedOutputStream
                            .computeInt32SizeNoTag(dataSize);
                    }
                    accelFwdVectMemoizedSerializedSize = dataSize;
                }
                {
                    int dataSize = 0;
                    dataSize = 4 * getAccelDownVectList().size();
                    size += dataSize;
                    if (!getAccelDownVectList().isEmpty()) {
                        size += 1;
                        size += com.google.protobuf.CodedOutputStream
                            .computeInt32SizeNoTag(dataSize);
                    }
                    accelDownVectMemoizedSerializedSize = dataSize;
                }
                if (((bitField0_ & 0x00000400) == 0x00000400)) {
                    size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(15, accelStatus_);
                }
                if (((bitField0_ & 0x00000800) == 0x00000800)) {
                    size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(16, egtsNN_);
                }
                if (((bitField0_ & 0x00001000) == 0x00001000)) {
                    size += com.google.protobuf.CodedOutputStream
                        .computeFloatSize(17, egtsODM_);
                }
                if (((bitField0_ & 0x00002000) == 0x00002000)) {
                    size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(18, doorsMask_);
                }
                if (((bitField0_ & 0x00004000) == 0x00004000)) {
                    size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(19, driverStatus_);
                }
                // Unknown fields kept from parsing are counted and later written back, so data from newer
                // field numbers is passed through unchanged.
                size += getUnknownFields().getSerializedSize();
                memoizedSerializedSize = size;
                return size;
            }

            private static final long serialVersionUID = 0L;

            @java.lang.Override
            protected java.lang.Object writeReplace()
                    throws java.io.ObjectStreamException {
                return super.writeReplace();
            }

            public static ru.evvalix.configurator.terminal.workflow.data.ExtendedParameters.ExtStnReg.NonMdf parseFrom(
                    com.google.protobuf.ByteString data)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                // Parse methods merge into a fresh builder and fail with InvalidProtocolBufferException on
                // malformed input; a missing field gives its default rather than an error.
                return newBuilder().mergeFrom(data).buildParsed();
            }

            public static ru.evvalix.configurator.terminal.workflow.data.ExtendedParameters.ExtStnReg.NonMdf parseFrom(
                    com.google.protobuf.ByteString data,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return newBuilder().mergeFrom(data, extensionRegistry)
                                  .buildParsed();
            }

            public static ru.evvalix.configurator.terminal.workflow.data.ExtendedParameters.ExtStnReg.NonMdf parseFrom(byte[] data)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return newBuilder().mergeFrom(data).buildParsed();
            }

            public static ru.evvalix.configurator.terminal.workflow.data.ExtendedParameters.ExtStnReg.NonMdf parseFrom(
                    byte[] data,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return newBuilder().mergeFrom(data, extensionRegistry)
                                  .buildParsed();
            }

            public static ru.evvalix.configurator.terminal.workflow.data.ExtendedParameters.ExtStnReg.NonMdf parseFrom(java.io.InputStream input)
                    throws java.io.IOException {
                // Reads the stream to its end as one message; it does not read a length-prefixed message
                // from a stream carrying several.
                return newBuilder().mergeFrom(input).buildParsed();
            }

            public static NonMdf parseFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return newBuilder().mergeFrom(input, extensionRegistry)
                        .buildParsed();
            }

            /**
             * Returns null when the stream is already at its end before a length prefix, rather
             * than throwing. Callers must check for null.
             */
            public static NonMdf parseDelimitedFrom(InputStream input)
                    throws IOException {
                Builder builder = newBuilder();
                if (builder.mergeDelimitedFrom(input)) {
                    return builder.buildParsed();
                } else {
                    return null;
                }
            }

            public static NonMdf parseDelimitedFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Builder builder = newBuilder();
                if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
                    return builder.buildParsed();
                } else {
                    return null;
                }
            }

            public static NonMdf parseFrom(
                    CodedInputStream input)
                    throws IOException {
                return newBuilder().mergeFrom(input).buildParsed();
            }

            public static NonMdf parseFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return newBuilder().mergeFrom(input, extensionRegistry)
                        .buildParsed();
            }

            public static Builder newBuilder() {
                return Builder.create();
            }

            public Builder newBuilderForType() {
                return newBuilder();
            }

            public static Builder newBuilder(NonMdf prototype) {
                return newBuilder().mergeFrom(prototype);
            }

            public Builder toBuilder() {
                return newBuilder(this);
            }

            @Override
            protected Builder newBuilderForType(
                    BuilderParent parent) {
                return new Builder(parent);
            }

            public static final class Builder extends
                    GeneratedMessage.Builder<Builder>
                    implements NonMdfOrBuilder {

                private int bitField0_;

                private int fGPST_;

                private int serial_;

                private int hours_;

                private long iCCID_;

                private int archEndNN_;

                private int cSTimeSsn_;

                private int pppTrfInp_;

                private int pppTrfOut_;

                private java.util.List<Long> tempSensID_ =
                        java.util.Collections.emptyList();

                private java.util.List<Integer> tempValue_ =
                        java.util.Collections.emptyList();

                private int passengerIn_;

                private int passengerOut_;

                private java.util.List<Float> accelFwdVect_ =
                        java.util.Collections.emptyList();

                private java.util.List<Float> accelDownVect_ =
                        java.util.Collections.emptyList();

                private int accelStatus_;

                private int egtsNN_;

                private float egtsODM_;

                private int doorsMask_;

                private int driverStatus_;

                public static final Descriptors.Descriptor
                getDescriptor() {
                    return ru.evvalix.configurator.terminal.workflow.data.ExtendedParameters.internal_static_ExtStnReg_NonMdf_descriptor;
                }

                protected FieldAccessorTable
                internalGetFieldAccessorTable() {
                    return ru.evvalix.configurator.terminal.workflow.data.ExtendedParameters.internal_static_ExtStnReg_NonMdf_fieldAccessorTable;
                }

                // Construct using ru.evvalix.configurator.terminal.workflow.data.ExtendedParameters.ExtStnReg.NonMdf.newBuilder()
                private Builder() {
                    maybeForceBuilderInitialization();
                }

                private Builder(BuilderParent parent) {
                    super(parent);
                    maybeForceBuilderInitialization();
                }

                /**
                 * NonMdf has no message-typed fields, so there are no nested field builders to
                 * create here.
                 */
                private void maybeForceBuilderInitialization() {
                    if (NonMdf.alwaysUseFieldBuilders) {
                    }
                }

                private static Builder create() {
                    return new Builder();
                }

                /**
                 * Resets every field to its default and clears its presence or ownership bit. List
                 * fields go back to the shared immutable empty list.
                 */
                public Builder clear() {
                    super.clear();
                    fGPST_ = 0;
                    bitField0_ = (bitField0_ & ~0x00000001);
                    serial_ = 0;
                    bitField0_ = (bitField0_ & ~0x00000002);
                    hours_ = 0;
                    bitField0_ = (bitField0_ & ~0x00000004);
                    iCCID_ = 0L;
                    bitField0_ = (bitField0_ & ~0x00000008);
                    archEndNN_ = 0;
                    bitField0_ = (bitField0_ & ~0x00000010);
                    cSTimeSsn_ = 0;
                    bitField0_ = (bitField0_ & ~0x00000020);
                    pppTrfInp_ = 0;
                    bitField0_ = (bitField0_ & ~0x00000040);
                    pppTrfOut_ = 0;
                    bitField0_ = (bitField0_ & ~0x00000080);
                    tempSensID_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000100);
                    tempValue_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000200);
                    passengerIn_ = 0;
                    bitField0_ = (bitField0_ & ~0x00000400);
                    passengerOut_ = 0;
                    bitField0_ = (bitField0_ & ~0x00000800);
                    accelFwdVect_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00001000);
                    accelDownVect_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00002000);
                    accelStatus_ = 0;
                    bitField0_ = (bitField0_ & ~0x00004000);
                    egtsNN_ = 0;
                    bitField0_ = (bitField0_ & ~0x00008000);
                    egtsODM_ = 0F;
                    bitField0_ = (bitField0_ & ~0x00010000);
                    doorsMask_ = 0;
                    bitField0_ = (bitField0_ & ~0x00020000);
                    driverStatus_ = 0;
                    bitField0_ = (bitField0_ & ~0x00040000);
                    return this;
                }

                /**
                 * Clones by building a partial message and merging it into a new builder. Lists
                 * are then shared until one side mutates them.
                 */
                public Builder clone() {
                    return create().mergeFrom(buildPartial());
                }

                public Descriptors.Descriptor
                getDescriptorForType() {
                    return ru.evvalix.configurator.terminal.workflow.data.ExtendedParameters.ExtStnReg.NonMdf.getDescriptor();
                }

                public NonMdf getDefaultInstanceForType() {
                    return NonMdf.getDefaultInstance();
                }

                public NonMdf build() {
                    NonMdf result = buildPartial();
                    if (!result.isInitialized()) {
                        throw newUninitializedMessageException(result);
                    }
                    return result;
                }

                /**
                 * Used by the static parse methods. A message missing required fields is reported
                 * as InvalidProtocolBufferException rather than an unchecked exception, so callers
                 * of parse see a single checked error type.
                 */
                private NonMdf buildParsed()
                        throws InvalidProtocolBufferException {
                    NonMdf result = buildPartial();
                    if (!result.isInitialized()) {
                        throw newUninitializedMessageException(
                                result).asInvalidProtocolBufferException();
                    }
                    return result;
                }

                /**
                 * Builds without checking required fields. build() and buildParsed() add the
                 * isInitialized check.
                 */
                public NonMdf buildPartial() {
                    NonMdf result = new NonMdf(this);
                    // The builder's bits are copied into a fresh mask, so later builder changes
                    // never alter this result's presence flags.
                    int from_bitField0_ = bitField0_;
                    int to_bitField0_ = 0;
                    if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                        to_bitField0_ |= 0x00000001;
                    }
                    result.fGPST_ = fGPST_;
                    if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                        to_bitField0_ |= 0x00000002;
                    }
                    result.serial_ = serial_;
                    if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                        to_bitField0_ |= 0x00000004;
                    }
                    result.hours_ = hours_;
                    if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                        to_bitField0_ |= 0x00000008;
                    }
                    result.iCCID_ = iCCID_;
                    if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                        to_bitField0_ |= 0x00000010;
                    }
                    result.archEndNN_ = archEndNN_;
                    if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                        to_bitField0_ |= 0x00000020;
                    }
                    result.cSTimeSsn_ = cSTimeSsn_;
                    if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
                        to_bitField0_ |= 0x00000040;
                    }
                    result.pppTrfInp_ = pppTrfInp_;
                    if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
                        to_bitField0_ |= 0x00000080;
                    }
                    result.pppTrfOut_ = pppTrfOut_;
                    // Repeated fields keep no presence bit in the message. In the builder, bits
                    // 0x100, 0x200, 0x1000 and 0x2000 only record that the builder owns a mutable
                    // copy of the list. The list is frozen and handed to the result, and the bit
                    // is cleared, so the next change in the builder copies it first instead of
                    // mutating the built message.
                    if (((bitField0_ & 0x00000100) == 0x00000100)) {
                        tempSensID_ = java.util.Collections.unmodifiableList(tempSensID_);
                        bitField0_ = (bitField0_ & ~0x00000100);
                    }
                    result.tempSensID_ = tempSensID_;
                    if (((bitField0_ & 0x00000200) == 0x00000200)) {
                        tempValue_ = java.util.Collections.unmodifiableList(tempValue_);
                        bitField0_ = (bitField0_ & ~0x00000200);
                    }
                    result.tempValue_ = tempValue_;
                    // Message bits are packed without gaps for the list fields. Builder bit 0x400
                    // (passengerIn) becomes message bit 0x100, and every later scalar shifts down
                    // the same way. Any change here must match the has* methods of NonMdf.
                    if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
                        to_bitField0_ |= 0x00000100;
                    }
                    result.passengerIn_ = passengerIn_;
                    if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
                        to_bitField0_ |= 0x00000200;
                    }
                    result.passengerOut_ = passengerOut_;
                    if (((bitField0_ & 0x00001000) == 0x00001000)) {
                        accelFwdVect_ = java.util.Collections.unmodifiableList(accelFwdVect_);
                        bitField0_ = (bitField0_ & ~0x00001000);
                    }
                    result.accelFwdVect_ = accelFwdVect_;
                    if (((bitField0_ & 0x00002000) == 0x00002000)) {
                        accelDownVect_ = java.util.Collections.unmodifiableList(accelDownVect_);
                        bitField0_ = (bitField0_ & ~0x00002000);
                    }
                    result.accelDownVect_ = accelDownVect_;
                    if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
                        to_bitField0_ |= 0x00000400;
                    }
                    result.accelStatus_ = accelStatus_;
                    if (((from_bitField0_ & 0x00008000) == 0x00008000)) {
                        to_bitField0_ |= 0x00000800;
                    }
                    result.egtsNN_ = egtsNN_;
                    if (((from_bitField0_ & 0x00010000) == 0x00010000)) {
                        to_bitField0_ |= 0x00001000;
                    }
                    result.egtsODM_ = egtsODM_;
                    if (((from_bitField0_ & 0x00020000) == 0x00020000)) {
                        to_bitField0_ |= 0x00002000;
                    }
                    result.doorsMask_ = doorsMask_;
                    if (((from_bitField0_ & 0x00040000) == 0x00040000)) {
                        to_bitField0_ |= 0x00004000;
                    }
                    result.driverStatus_ = driverStatus_;
                    result.bitField0_ = to_bitField0_;
                    onBuilt();
                    return result;
                }

                public Builder mergeFrom(Message other) {
                    if (other instanceof NonMdf) {
                        return mergeFrom((NonMdf) other);
                    } else {
                        super.mergeFrom(other);
                        return this;
                    }
                }

                public Builder mergeFrom(NonMdf other) {
                    // Merging the default instance is a no-op and returns early.
                    if (other == NonMdf.getDefaultInstance()) return this;
                    // Scalar fields are copied only when set in the source, so an unset field
                    // never overwrites a value already in this builder.
                    if (other.hasFGPST()) {
                        setFGPST(other.getFGPST());
                    }
                    if (other.hasSerial()) {
                        setSerial(other.getSerial());
                    }
                    if (other.hasHours()) {
                        setHours(other.getHours());
                    }
                    if (other.hasICCID()) {
                        setICCID(other.getICCID());
                    }
                    if (other.hasArchEndNN()) {
                        setArchEndNN(other.getArchEndNN());
                    }
                    if (other.hasCSTimeSsn()) {
                        setCSTimeSsn(other.getCSTimeSsn());
                    }
                    if (other.hasPppTrfInp()) {
                        setPppTrfInp(other.getPppTrfInp());
                    }
                    if (other.hasPppTrfOut()) {
                        setPppTrfOut(other.getPppTrfOut());
                    }
                    // An empty list in this builder takes the source list by reference, with the
                    // ownership bit cleared, instead of copying it. The first later mutation
                    // copies via ensure...IsMutable, so the shared list is never modified.
                    if (!other.tempSensID_.isEmpty()) {
                        if (tempSensID_.isEmpty()) {
                            tempSensID_ = other.tempSensID_;
                            bitField0_ = (bitField0_ & ~0x00000100);
                        } else {
                            ensureTempSensIDIsMutable();
                            tempSensID_.addAll(other.tempSensID_);
                        }
                        onChanged();
                    }
                    if (!other.tempValue_.isEmpty()) {
                        if (tempValue_.isEmpty()) {
                            tempValue_ = other.tempValue_;
                            bitField0_ = (bitField0_ & ~0x00000200);
                        } else {
                            ensureTempValueIsMutable();
                            tempValue_.addAll(other.tempValue_);
                        }
                        onChanged();
                    }
                    if (other.hasPassengerIn()) {
                        setPassengerIn(other.getPassengerIn());
                    }
                    if (other.hasPassengerOut()) {
                        setPassengerOut(other.getPassengerOut());
                    }
                    if (!other.accelFwdVect_.isEmpty()) {
                        if (accelFwdVect_.isEmpty()) {
                            accelFwdVect_ = other.accelFwdVect_;
                            bitField0_ = (bitField0_ & ~0x00001000);
                        } else {
                            ensureAccelFwdVectIsMutable();
                            accelFwdVect_.addAll(other.accelFwdVect_);
                        }
                        onChanged();
                    }
                    if (!other.accelDownVect_.isEmpty()) {
                        if (accelDownVect_.isEmpty()) {
                            accelDownVect_ = other.accelDownVect_;
                            bitField0_ = (bitField0_ & ~0x00002000);
                        } else {
                            ensureAccelDownVectIsMutable();
                            accelDownVect_.addAll(other.accelDownVect_);
                        }
                        onChanged();
                    }
                    if (other.hasAccelStatus()) {
                        setAccelStatus(other.getAccelStatus());
                    }
                    if (other.hasEgtsNN()) {
                        setEgtsNN(other.getEgtsNN());
                    }
                    if (other.hasEgtsODM()) {
                        setEgtsODM(other.getEgtsODM());
                    }
                    if (other.hasDoorsMask()) {
                        setDoorsMask(other.getDoorsMask());
                    }
                    if (other.hasDriverStatus()) {
                        setDriverStatus(other.getDriverStatus());
                    }
                    // Unknown fields are merged last and kept alongside the known ones.
                    this.mergeUnknownFields(other.getUnknownFields());
                    return this;
                }

                /**
                 * NonMdf has no required fields, so a builder is always initialized and build()
                 * never throws on it.
                 */
                public final boolean isInitialized() {
                    return true;
                }

                public Builder mergeFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws IOException {
                    UnknownFieldSet.Builder unknownFields =
                            UnknownFieldSet.newBuilder(
                                    this.getUnknownFields());
                    // Reads one tag at a time until the end of the stream. Fields may come in any
                    // order, and a repeated scalar field may arrive packed or unpacked, so both
                    // wire forms of each list field are accepted.
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            // Tag 0 means the input is exhausted. The unknown fields gathered so
                            // far are stored before returning, so unrecognised data survives a
                            // later re-serialisation.
                            case 0:
                                this.setUnknownFields(unknownFields.build());
                                onChanged();
                                return this;
                            // Any tag not listed below goes to parseUnknownField. A false result
                            // means an end-group tag was read, and that also ends this message.
                            default: {
                                if (!parseUnknownField(input, unknownFields,
                                        extensionRegistry, tag)) {
                                    this.setUnknownFields(unknownFields.build());
                                    onChanged();
                                    return this;
                                }
                                break;
                            }
                            case 8: {
                                bitField0_ |= 0x00000001;
                                fGPST_ = input.readUInt32();
                                break;
                            }
                            case 16: {
                                bitField0_ |= 0x00000002;
                                serial_ = input.readUInt32();
                                break;
                            }
                            case 24: {
                                bitField0_ |= 0x00000004;
                                hours_ = input.readUInt32();
                                break;
                            }
                            case 32: {
                                bitField0_ |= 0x00000008;
                                iCCID_ = input.readUInt64();
                                break;
                            }
                            case 40: {
                                bitField0_ |= 0x00000010;
                                archEndNN_ = input.readUInt32();
                                break;
                            }
                            case 48: {
                                bitField0_ |= 0x00000020;
                                cSTimeSsn_ = input.readUInt32();
                                break;
                            }
                            case 56: {
                                bitField0_ |= 0x00000040;
                                pppTrfInp_ = input.readUInt32();
                                break;
                            }
                            case 64: {
                                bitField0_ |= 0x00000080;
                                pppTrfOut_ = input.readUInt32();
                                break;
                            }
                            // Tag 72 is field 9 in unpacked form, wire type 0: 9 << 3 = 72. Each
                            // occurrence appends one value, so repeated tags accumulate rather
                            // than overwrite.
                            case 72: {
                                ensureTempSensIDIsMutable();
                                tempSensID_.add(input.readUInt64());
                                break;
                            }
                            // Tag 74 is field 9 in packed form, wire type 2: (9 << 3) | 2 = 74.
                            // The length prefix bounds a limit, and values are read until the
                            // limit is used up. popLimit must restore the outer limit, or the rest
                            // of the message would be cut off.
                            case 74: {
                                int length = input.readRawVarint32();
                                int limit = input.pushLimit(length);
                                while (input.getBytesUntilLimit() > 0) {
                                    addTempSensID(input.readUInt64());
                                }
                                input.popLimit(limit);
                                break;
                            }
                            // Field 10 is read with readSInt32, which is zigzag-encoded. A writer
                            // that uses plain int32 for this field would produce values that
                            // decode wrongly.
                            case 80: {
                                ensureTempValueIsMutable();
                                tempValue_.add(input.readSInt32());
                                break;
                            }
                            case 82: {
                                int length = input.readRawVarint32();
                                int limit = input.pushLimit(length);
                                while (input.getBytesUntilLimit() > 0) {
                                    addTempValue(input.readSInt32());
                                }
                                input.popLimit(limit);
                                break;
                            }
                            case 88: {
                                bitField0_ |= 0x00000400;
                                passengerIn_ = input.readUInt32();
                                break;
                            }
                            case 96: {
                                bitField0_ |= 0x00000800;
                                passengerOut_ = input.readUInt32();
                                break;
                            }
                            // Field 13 packed: (13 << 3) | 2 = 106. Tag 109 below is the same
                            // field unpacked as fixed32 floats: (13 << 3) | 5 = 109. Both forms
                            // append to the same list.
                            case 106: {
                                int length = input.readRawVarint32();
                                int limit = input.pushLimit(length);
                                while (input.getBytesUntilLimit() > 0) {
                                    addAccelFwdVect(input.readFloat());
                                }
                                input.popLimit(limit);
                                break;
                            }
                            case 109: {
                                ensureAccelFwdVectIsMutable();
                                accelFwdVect_.add(input.readFloat());
                                break;
                            }
                            // Field 14 packed: (14 << 3) | 2 = 114. Tag 117 is its unpacked
                            // fixed32 form: (14 << 3) | 5 = 117.
                            case 114: {
                                int length = input.readRawVarint32();
                                int limit = input.pushLimit(length);
                                while (input.getBytesUntilLimit() > 0) {
                                    addAccelDownVect(input.readFloat());
                                }
                                input.popLimit(limit);
                                break;
                            }
                            case 117: {
                                ensureAccelDownVectIsMutable();
                                accelDownVect_.add(input.readFloat());
                                break;
                            }
                            case 120: {
                                bitField0_ |= 0x00004000;
                                accelStatus_ = input.readUInt32();
                                break;
                            }
                            // Field 16 has tag 16 << 3 = 128, which needs a two-byte varint.
                            // readTag returns the decoded number, so the case value is 128.
                            case 128: {
                                bitField0_ |= 0x00008000;
                                egtsNN_ = input.readUInt32();
                                break;
                            }
                            // Field 17 as a fixed32 float: (17 << 3) | 5 = 141.
                            case 141: {
                                bitField0_ |= 0x00010000;
                                egtsODM_ = input.readFloat();
                                break;
                            }
                            case 144: {
                                bitField0_ |= 0x00020000;
                                doorsMask_ = input.readUInt32();
                                break;
                            }
                            case 152: {
                                bitField0_ |= 0x00040000;
                                driverStatus_ = input.readUInt32();
                                break;
                            }
                        }
                    }
                }

                @Override
                public boolean hasFGPST() {
                    // Presence is read from the bit, not from the value: after setFGPST(0) this
                    // returns true even though getFGPST() also returns 0 when unset.
                    return ((bitField0_ & 0x00000001) == 0x00000001);
                }

                @Override
                public int getFGPST() {
                    return fGPST_;
                }

                /**
                 * Sets the presence bit before storing so hasFGPST() and getFGPST() agree;
                 * onChanged() notifies a parent builder that this nested builder was modified.
                 */
                public Builder setFGPST(int value) {
                    bitField0_ |= 0x00000001;
                    fGPST_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearFGPST() {
                    // Clearing resets both the bit and the value to the default 0, so a cleared
                    // field reads the same as one never set.
                    bitField0_ = (bitField0_ & ~0x00000001);
                    fGPST_ = 0;
                    onChanged();
                    return this;
                }

                @Override
                public boolean hasSerial() {
                    return ((bitField0_ & 0x00000002) == 0x00000002);
                }

                @Override
                public int getSerial() {
                    return serial_;
                }

                public Builder setSerial(int value) {
                    bitField0_ |= 0x00000002;
                    serial_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearSerial() {
                    bitField0_ = (bitField0_ & ~0x00000002);
                    serial_ = 0;
                    onChanged();
                    return this;
                }

                @Override
                public boolean hasHours() {
                    return ((bitField0_ & 0x00000004) == 0x00000004);
                }

                @Override
                public int getHours() {
                    return hours_;
                }

                public Builder setHours(int value) {
                    bitField0_ |= 0x00000004;
                    hours_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearHours() {
                    bitField0_ = (bitField0_ & ~0x00000004);
                    hours_ = 0;
                    onChanged();
                    return this;
                }

                @Override
                public boolean hasICCID() {
                    return ((bitField0_ & 0x00000008) == 0x00000008);
                }

                @Override
                public long getICCID() {
                    return iCCID_;
                }

                /**
                 * iCCID is the only 64-bit scalar here; its default on clear is 0L.
                 */
                public Builder setICCID(long value) {
                    bitField0_ |= 0x00000008;
                    iCCID_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearICCID() {
                    bitField0_ = (bitField0_ & ~0x00000008);
                    iCCID_ = 0L;
                    onChanged();
                    return this;
                }

                @Override
                public boolean hasArchEndNN() {
                    return ((bitField0_ & 0x00000010) == 0x00000010);
                }

                @Override
                public int getArchEndNN() {
                    return archEndNN_;
                }

                public Builder setArchEndNN(int value) {
                    bitField0_ |= 0x00000010;
                    archEndNN_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearArchEndNN() {
                    bitField0_ = (bitField0_ & ~0x00000010);
                    archEndNN_ = 0;
                    onChanged();
                    return this;
                }

                @Override
                public boolean hasCSTimeSsn() {
                    return ((bitField0_ & 0x00000020) == 0x00000020);
                }

                @Override
                public int getCSTimeSsn() {
                    return cSTimeSsn_;
                }

                public Builder setCSTimeSsn(int value) {
                    bitField0_ |= 0x00000020;
                    cSTimeSsn_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearCSTimeSsn() {
                    bitField0_ = (bitField0_ & ~0x00000020);
                    cSTimeSsn_ = 0;
                    onChanged();
                    return this;
                }

                @Override
                public boolean hasPppTrfInp() {
                    return ((bitField0_ & 0x00000040) == 0x00000040);
                }

                @Override
                public int getPppTrfInp() {
                    return pppTrfInp_;
                }

                public Builder setPppTrfInp(int value) {
                    bitField0_ |= 0x00000040;
                    pppTrfInp_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearPppTrfInp() {
                    bitField0_ = (bitField0_ & ~0x00000040);
                    pppTrfInp_ = 0;
                    onChanged();
                    return this;
                }

                @Override
                public boolean hasPppTrfOut() {
                    return ((bitField0_ & 0x00000080) == 0x00000080);
                }

                @Override
                public int getPppTrfOut() {
                    return pppTrfOut_;
                }

                public Builder setPppTrfOut(int value) {
                    bitField0_ |= 0x00000080;
                    pppTrfOut_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearPppTrfOut() {
                    bitField0_ = (bitField0_ & ~0x00000080);
                    pppTrfOut_ = 0;
                    onChanged();
                    return this;
                }

                /**
                 * Copy-on-write guard: until bit 0x00000100 is set, tempSensID_ may be the shared
                 * immutable Collections.emptyList(), so every mutator calls this before touching
                 * the list. The copy happens once; later calls see the bit and reuse the same
                 * ArrayList.
                 */
                private void ensureTempSensIDIsMutable() {
                    if ((bitField0_ & 0x00000100) != 0x00000100) {
                        tempSensID_ = new ArrayList<Long>(tempSensID_);
                        bitField0_ |= 0x00000100;
                    }
                }

                @Override
                public List<Long> getTempSensIDList() {
                    // Callers get a read-only view over the live list, so later builder changes
                    // show through it but the view itself cannot be used to edit the builder.
                    return java.util.Collections.unmodifiableList(tempSensID_);
                }

                @Override
                public int getTempSensIDCount() {
                    return tempSensID_.size();
                }

                @Override
                public long getTempSensID(int index) {
                    // Throws IndexOutOfBoundsException for index outside 0..count-1; the Long is
                    // unboxed to a primitive.
                    return tempSensID_.get(index);
                }

                /**
                 * Replaces an existing element only; index must already exist, so this cannot grow
                 * the list. Use addTempSensID to append.
                 */
                public Builder setTempSensID(int index, long value) {
                    ensureTempSensIDIsMutable();
                    tempSensID_.set(index, value);
                    onChanged();
                    return this;
                }

                public Builder addTempSensID(long value) {
                    ensureTempSensIDIsMutable();
                    tempSensID_.add(value);
                    onChanged();
                    return this;
                }

                /**
                 * Ensures a private copy first, then appends every element through the base-class
                 * helper, which also handles a collection argument as a whole.
                 */
                public Builder addAllTempSensID(Iterable<? extends Long> values) {
                    ensureTempSensIDIsMutable();
                    super.addAll(values, tempSensID_);
                    onChanged();
                    return this;
                }

                public Builder clearTempSensID() {
                    // Clearing a repeated field swaps back to the immutable empty list and drops
                    // the mutability bit, so the next add or set makes a fresh copy instead of
                    // writing into the shared empty list.
                    tempSensID_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000100);
                    onChanged();
                    return this;
                }

                /**
                 * Same copy-on-write rule as for tempSensID_, keyed on bit 0x00000200; skipping
                 * this call before set or add would hit the immutable empty list and throw
                 * UnsupportedOperationException.
                 */
                private void ensureTempValueIsMutable() {
                    if ((bitField0_ & 0x00000200) != 0x00000200) {
                        tempValue_ = new ArrayList<Integer>(tempValue_);
                        bitField0_ |= 0x00000200;
                    }
                }

                @Override
                public List<Integer> getTempValueList() {
                    return java.util.Collections.unmodifiableList(tempValue_);
                }

                @Override
                public int getTempValueCount() {
                    return tempValue_.size();
                }

                @Override
                public int getTempValue(int index) {
                    return tempValue_.get(index);
                }

                /**
                 * Index must be within the current tempValue list; this never extends it.
                 */
                public Builder setTempValue(int index, int value) {
                    ensureTempValueIsMutable();
                    tempValue_.set(index, value);
                    onChanged();
                    return this;
                }

                public Builder addTempValue(int value) {
                    ensureTempValueIsMutable();
                    tempValue_.add(value);
                    onChanged();
                    return this;
                }

                public Builder addAllTempValue(Iterable<? extends Integer> values) {
                    ensureTempValueIsMutable();
                    super.addAll(values, tempValue_);
                    onChanged();
                    return this;
                }

                public Builder clearTempValue() {
                    tempValue_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000200);
                    onChanged();
                    return this;
                }

                @Override
                public boolean hasPassengerIn() {
                    return ((bitField0_ & 0x00000400) == 0x00000400);
                }

                @Override
                public int getPassengerIn() {
                    return passengerIn_;
                }

                public Builder setPassengerIn(int value) {
                    bitField0_ |= 0x00000400;
                    passengerIn_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearPassengerIn() {
                    bitField0_ = (bitField0_ & ~0x00000400);
                    passengerIn_ = 0;
                    onChanged();
                    return this;
                }

                @Override
                public boolean hasPassengerOut() {
                    return ((bitField0_ & 0x00000800) == 0x00000800);
                }

                @Override
                public int getPassengerOut() {
                    return passengerOut_;
                }

                public Builder setPassengerOut(int value) {
                    bitField0_ |= 0x00000800;
                    passengerOut_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearPassengerOut() {
                    bitField0_ = (bitField0_ & ~0x00000800);
                    passengerOut_ = 0;
                    onChanged();
                    return this;
                }

                /**
                 * Copy-on-write for accelFwdVect_, keyed on bit 0x00001000; the bit here marks the
                 * list as privately owned, not that the field has a value.
                 */
                private void ensureAccelFwdVectIsMutable() {
                    if ((bitField0_ & 0x00001000) != 0x00001000) {
                        accelFwdVect_ = new ArrayList<Float>(accelFwdVect_);
                        bitField0_ |= 0x00001000;
                    }
                }

                @Override
                public List<Float> getAccelFwdVectList() {
                    return java.util.Collections.unmodifiableList(accelFwdVect_);
                }

                @Override
                public int getAccelFwdVectCount() {
                    return accelFwdVect_.size();
                }

                @Override
                public float getAccelFwdVect(int index) {
                    return accelFwdVect_.get(index);
                }

                /**
                 * Replaces one component at an existing index; the list is not resized.
                 */
                public Builder setAccelFwdVect(int index, float value) {
                    ensureAccelFwdVectIsMutable();
                    accelFwdVect_.set(index, value);
                    onChanged();
                    return this;
                }

                public Builder addAccelFwdVect(float value) {
                    ensureAccelFwdVectIsMutable();
                    accelFwdVect_.add(value);
                    onChanged();
                    return this;
                }

                public Builder addAllAccelFwdVect(Iterable<? extends Float> values) {
                    ensureAccelFwdVectIsMutable();
                    super.addAll(values, accelFwdVect_);
                    onChanged();
                    return this;
                }

                public Builder clearAccelFwdVect() {
                    accelFwdVect_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00001000);
                    onChanged();
                    return this;
                }

                /**
                 * Copy-on-write for accelDownVect_, keyed on bit 0x00002000; must run before any
                 * mutation of the list.
                 */
                private void ensureAccelDownVectIsMutable() {
                    if ((bitField0_ & 0x00002000) != 0x00002000) {
                        accelDownVect_ = new ArrayList<Float>(accelDownVect_);
                        bitField0_ |= 0x00002000;
                    }
                }

                @Override
                public List<Float> getAccelDownVectList() {
                    return java.util.Collections.unmodifiableList(accelDownVect_);
                }

                @Override
                public int getAccelDownVectCount() {
                    return accelDownVect_.size();
                }

                @Override
                public float getAccelDownVect(int index) {
                    return accelDownVect_.get(index);
                }

                public Builder setAccelDownVect(int index, float value) {
                    ensureAccelDownVectIsMutable();
                    accelDownVect_.set(index, value);
                    onChanged();
                    return this;
                }

                public Builder addAccelDownVect(float value) {
                    ensureAccelDownVectIsMutable();
                    accelDownVect_.add(value);
                    onChanged();
                    return this;
                }

                public Builder addAllAccelDownVect(Iterable<? extends Float> values) {
                    ensureAccelDownVectIsMutable();
                    super.addAll(values, accelDownVect_);
                    onChanged();
                    return this;
                }

                public Builder clearAccelDownVect() {
                    accelDownVect_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00002000);
                    onChanged();
                    return this;
                }

                @Override
                public boolean hasAccelStatus() {
                    return ((bitField0_ & 0x00004000) == 0x00004000);
                }

                @Override
                public int getAccelStatus() {
                    return accelStatus_;
                }

                public Builder setAccelStatus(int value) {
                    bitField0_ |= 0x00004000;
                    accelStatus_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearAccelStatus() {
                    bitField0_ = (bitField0_ & ~0x00004000);
                    accelStatus_ = 0;
                    onChanged();
                    return this;
                }

                @Override
                public boolean hasEgtsNN() {
                    return ((bitField0_ & 0x00008000) == 0x00008000);
                }

                @Override
                public int getEgtsNN() {
                    return egtsNN_;
                }

                public Builder setEgtsNN(int value) {
                    bitField0_ |= 0x00008000;
                    egtsNN_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearEgtsNN() {
                    bitField0_ = (bitField0_ & ~0x00008000);
                    egtsNN_ = 0;
                    onChanged();
                    return this;
                }

                @Override
                public boolean hasEgtsODM() {
                    return ((bitField0_ & 0x00010000) == 0x00010000);
                }

                @Override
                public float getEgtsODM() {
                    return egtsODM_;
                }

                /**
                 * egtsODM is the only float scalar; clear resets it to 0F, and presence is still
                 * tracked by bit 0x00010000 rather than the value.
                 */
                public Builder setEgtsODM(float value) {
                    bitField0_ |= 0x00010000;
                    egtsODM_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearEgtsODM() {
                    bitField0_ = (bitField0_ & ~0x00010000);
                    egtsODM_ = 0F;
                    onChanged();
                    return this;
                }

                @Override
                public boolean hasDoorsMask() {
                    return ((bitField0_ & 0x00020000) == 0x00020000);
                }

                @Override
                public int getDoorsMask() {
                    return doorsMask_;
                }

                /**
                 * The whole int is stored as given; individual bits are not checked here.
                 */
                public Builder setDoorsMask(int value) {
                    bitField0_ |= 0x00020000;
                    doorsMask_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearDoorsMask() {
                    bitField0_ = (bitField0_ & ~0x00020000);
                    doorsMask_ = 0;
                    onChanged();
                    return this;
                }

                @Override
                public boolean hasDriverStatus() {
                    return ((bitField0_ & 0x00040000) == 0x00040000);
                }

                @Override
                public int getDriverStatus() {
                    return driverStatus_;
                }

                public Builder setDriverStatus(int value) {
                    bitField0_ |= 0x00040000;
                    driverStatus_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearDriverStatus() {
                    bitField0_ = (bitField0_ & ~0x00040000);
                    driverStatus_ = 0;
                    onChanged();
                    return this;
                }
            }
        }

        /**
         * Read access shared by NonMdf and its Builder. Scalar fields pair a has-check with a
         * getter; repeated fields expose list, count and indexed getters and have no has-check,
         * since an empty list stands for absence.
         */
        public interface NonMdfOrBuilder extends
                MessageOrBuilder {

            boolean hasFGPST();

            int getFGPST();

            boolean hasSerial();

            int getSerial();

            boolean hasHours();

            int getHours();

            boolean hasICCID();

            long getICCID();

            boolean hasArchEndNN();

            int getArchEndNN();

            boolean hasCSTimeSsn();

            int getCSTimeSsn();

            boolean hasPppTrfInp();

            int getPppTrfInp();

            boolean hasPppTrfOut();

            int getPppTrfOut();

            /**
             * Repeated field: getTempSensIDCount() equals the size of the list, and the indexed
             * getter takes 0..count-1.
             */
            List<Long> getTempSensIDList();

            int getTempSensIDCount();

            long getTempSensID(int index);

            List<Integer> getTempValueList();

            int getTempValueCount();

            int getTempValue(int index);

            boolean hasPassengerIn();

            int getPassengerIn();

            boolean hasPassengerOut();

            int getPassengerOut();

            List<Float> getAccelFwdVectList();

            int getAccelFwdVectCount();

            float getAccelFwdVect(int index);

            List<Float> getAccelDownVectList();

            int getAccelDownVectCount();

            float getAccelDownVect(int index);

            boolean hasAccelStatus();

            int getAccelStatus();

            boolean hasEgtsNN();

            int getEgtsNN();

            boolean hasEgtsODM();

            float getEgtsODM();

            boolean hasDoorsMask();

            int getDoorsMask();

            boolean hasDriverStatus();

            int getDriverStatus();
        }
    }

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

    /**
     * Holder of static members only; not meant to be instantiated.
     */
    private ExtendedParameters() {
    }

    /**
     * No extensions are added to the registry; the call leaves it unchanged.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    /**
     * Returns the stored file descriptor; it stays null unless descriptor is assigned elsewhere in
     * this class.
     */
    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }
}

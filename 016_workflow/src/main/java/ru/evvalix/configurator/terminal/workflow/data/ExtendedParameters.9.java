package ru.evvalix.configurator.terminal.workflow.data;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holds the NonMdf descriptor and field accessor table. Builder reflection reads both static
 * fields, so they must be assigned before any builder is used.
 */
public final class ExtendedParameters {
    private static Descriptors.Descriptor internal_static_ExtStnReg_NonMdf_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_ExtStnReg_NonMdf_fieldAccessorTable;

    public interface ExtStnRegOrBuilder extends
            MessageOrBuilder {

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

    public static final class ExtStnReg extends
            GeneratedMessage implements
            ExtStnRegOrBuilder {
        private int bitField0_;

        public static final class NonMdf extends
                GeneratedMessage implements
                NonMdfOrBuilder {
            private int bitField0_;
            private int fGPST_;
            private int serial_;
            private int hours_;
            private long iCCID_;
            private int archEndNN_;
            private int cSTimeSsn_;
            private int pppTrfInp_;
            private int pppTrfOut_;
            private java.util.List<Long> tempSensID_;
            private java.util.List<Integer> tempValue_;
            private int passengerIn_;
            private int passengerOut_;
            private java.util.List<Float> accelFwdVect_;
            private java.util.List<Float> accelDownVect_;
            private int accelStatus_;
            private int egtsNN_;
            private float egtsODM_;
            private int doorsMask_;
            private int driverStatus_;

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
            }
        }
    }
}

package ru.evvalix.configurator.terminal.workflow.data;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.Collections;
import java.util.List;

public final class ExtendedParameters {
    /**
     * These are filled by the file's descriptor setup. getDescriptor() and reflection return null
     * until then.
     */
    private static Descriptors.Descriptor internal_static_ExtStnReg_Extended_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_ExtStnReg_Extended_fieldAccessorTable;

    public interface ExtStnRegOrBuilder
            extends MessageOrBuilder {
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
            GeneratedMessage implements ExtStnRegOrBuilder {
        /**
         * This is the shared empty message returned by getDefaultInstance. Do not change it.
         */
        private static final ExtStnReg defaultInstance = new ExtStnReg(true);
        private int bitField0_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        public static final class Extended extends
                GeneratedMessage implements ExtendedOrBuilder {
            private static final Extended defaultInstance = new Extended(true);
            private int bitField0_;
            // optional bytes PwdID = 1;
            private ByteString pwdID_;
            // optional uint32 EnPwdID = 2;
            private int enPwdID_;
            // optional uint32 CANSettings = 3;
            private int cANSettings_;
            // optional uint32 RSSettings = 4;
            private int rSSettings_;
            // optional uint32 AccelParams = 5;
            private int accelParams_;
            // repeated float AccelDangThs = 6;
            private List<Float> accelDangThs_;
            /**
             * This is the cached byte length of the packed AccelDangThs payload. It is -1 until
             * getSerializedSize() runs.
             */
            private int accelDangThsMemoizedSerializedSize = -1;
            // repeated float AccelCrashThs = 7;
            private List<Float> accelCrashThs_;
            private int accelCrashThsMemoizedSerializedSize = -1;
            // optional uint32 FuelTank = 8;
            private int fuelTank_;
            // repeated uint64 TempSensNum = 9;
            private List<Long> tempSensNum_;
            private int tempSensNumMemoizedSerializedSize = -1;
            // repeated float AccelFilter = 10;
            private List<Float> accelFilter_;
            private int accelFilterMemoizedSerializedSize = -1;
            // optional uint32 PP01Amount = 11;
            private int pP01Amount_;
            // optional uint32 DigitalOutput = 12;
            private int digitalOutput_;
            // optional uint32 RSBaud = 13;
            private int rSBaud_;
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
        }
    }
}

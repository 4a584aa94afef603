package ru.evvalix.configurator.terminal.workflow.data;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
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

}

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
  private static Descriptors.Descriptor internal_static_ExtStnReg_GSM_SETT_descriptor;
  private static GeneratedMessage.FieldAccessorTable internal_static_ExtStnReg_GSM_SETT_fieldAccessorTable;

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
      GeneratedMessage
      implements ExtStnRegOrBuilder {
    
    private static final ExtStnReg defaultInstance = new ExtStnReg(true);
    private int bitField0_;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    
    public interface GSM_SETTOrBuilder
        extends MessageOrBuilder {
      
      // optional uint64 ICCID0 = 1;
      
      boolean hasICCID0();
      
      long getICCID0();
      
      // optional uint32 SIM0_SETTINGS = 2;
      
      boolean hasSIM0SETTINGS();
      
      int getSIM0SETTINGS();
      
      // repeated uint32 SIM0_ROAMING_LIST = 3;
      
      List<java.lang.Integer> getSIM0ROAMINGLISTList();
      
      int getSIM0ROAMINGLISTCount();
      
      int getSIM0ROAMINGLIST(int index);
      
      // optional uint64 ICCID1 = 4;
      
      boolean hasICCID1();
      
      long getICCID1();
      
      // optional uint32 SIM1_SETTINGS = 5;
      
      boolean hasSIM1SETTINGS();
      
      int getSIM1SETTINGS();
      
      // repeated uint32 SIM1_ROAMING_LIST = 6;
      
      List<java.lang.Integer> getSIM1ROAMINGLISTList();
      
      int getSIM1ROAMINGLISTCount();
      
      int getSIM1ROAMINGLIST(int index);
      
      // optional uint32 SIM_STATUS = 7;
      
      boolean hasSIMSTATUS();
      
      int getSIMSTATUS();
      
      // optional bytes gprsLogin = 8;
      
      boolean hasGprsLogin();
      
      ByteString getGprsLogin();
      
      // optional bytes gprsPassw = 9;
      
      boolean hasGprsPassw();
      
      ByteString getGprsPassw();
      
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
    }
  }
}

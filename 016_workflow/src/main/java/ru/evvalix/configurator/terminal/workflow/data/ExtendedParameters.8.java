package ru.evvalix.configurator.terminal.workflow.data;

/**
 * Holder for the ExtStnReg message types and their descriptors, in protobuf's generated form.
 */
public final class ExtendedParameters {
  public interface ExtStnRegOrBuilder
      extends com.google.protobuf.MessageOrBuilder {
    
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
   * Protobuf type {@code ExtStnReg}
   */
  public static final class ExtStnReg extends
      com.google.protobuf.GeneratedMessage
      implements ExtStnRegOrBuilder {
    /**
     * Shared immutable instance that stands for an empty ExtStnReg.
     */
    private static final ExtStnReg defaultInstance = new ExtStnReg(true);
    /**
     * Holds one presence bit per optional field of ExtStnReg.
     */
    private int bitField0_;
    private byte memoizedIsInitialized = -1;
    /**
     * Cached wire size of the outer message; -1 means not yet computed.
     */
    private int memoizedSerializedSize = -1;
    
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
    }
    
    public interface GSM_SETTOrBuilder
        extends com.google.protobuf.MessageOrBuilder {
      
      boolean hasICCID0();
      long getICCID0();
      
      boolean hasSIM0SETTINGS();
      int getSIM0SETTINGS();
      
      /**
       * Repeated fields have no has-method; an empty list stands for "absent".
       */
      java.util.List<java.lang.Integer> getSIM0ROAMINGLISTList();
      int getSIM0ROAMINGLISTCount();
      int getSIM0ROAMINGLIST(int index);
      
      boolean hasICCID1();
      long getICCID1();
      
      boolean hasSIM1SETTINGS();
      int getSIM1SETTINGS();
      
      java.util.List<java.lang.Integer> getSIM1ROAMINGLISTList();
      int getSIM1ROAMINGLISTCount();
      int getSIM1ROAMINGLIST(int index);
      
      boolean hasSIMSTATUS();
      int getSIMSTATUS();
      
      boolean hasGprsLogin();
      /**
       * Login and password are raw bytes, not String, so no character set is applied to them.
       */
      com.google.protobuf.ByteString getGprsLogin();
      
      boolean hasGprsPassw();
      com.google.protobuf.ByteString getGprsPassw();
    }
  }
  
  /**
   * Set when the file descriptor is loaded; getDescriptor returns it and is null before that
   * loading.
   */
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_ExtStnReg_NonMdf_descriptor;
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_ExtStnReg_NonMdf_fieldAccessorTable;
}

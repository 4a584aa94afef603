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
import com.google.protobuf.UnknownFieldSet;

import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.List;

public final class CanDt {
  private CanDt() {}
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }

  public static final class CanDtRec extends GeneratedMessage implements CanDtRecOrBuilder {
    // Use CanDtRec.newBuilder() to construct.
    private CanDtRec(Builder builder) {
      super(builder);
    }
    private CanDtRec(boolean noInit) {}

    private static final CanDtRec defaultInstance;
    public static CanDtRec getDefaultInstance() {
      return defaultInstance;
    }

    public CanDtRec getDefaultInstanceForType() {
      return defaultInstance;
    }

    public static final Descriptors.Descriptor
        getDescriptor() {
      return CanDt.internal_static_ru_evvalix_monitor_fasftc_firmwares_universalmonitoring_CanDtRec_descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return CanDt.internal_static_ru_evvalix_monitor_fasftc_firmwares_universalmonitoring_CanDtRec_fieldAccessorTable;
    }

    private int bitField0_;
    // optional uint32 SPN70 = 70;
    public static final int SPN70_FIELD_NUMBER = 70;
    private int sPN70_;
    public boolean hasSPN70() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public int getSPN70() {
      return sPN70_;
    }

    // optional uint32 SPN91 = 91;
    public static final int SPN91_FIELD_NUMBER = 91;
    private int sPN91_;
    public boolean hasSPN91() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public int getSPN91() {
      return sPN91_;
    }

    // optional uint32 SPN100 = 100;
    public static final int SPN100_FIELD_NUMBER = 100;
    private int sPN100_;
    public boolean hasSPN100() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public int getSPN100() {
      return sPN100_;
    }

    // optional uint32 SPN110 = 110;
    public static final int SPN110_FIELD_NUMBER = 110;
    private int sPN110_;
    public boolean hasSPN110() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public int getSPN110() {
      return sPN110_;
    }

    // optional uint32 SPN174 = 174;
    public static final int SPN174_FIELD_NUMBER = 174;
    private int sPN174_;
    public boolean hasSPN174() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public int getSPN174() {
      return sPN174_;
    }

    // optional uint32 SPN175 = 175;
    public static final int SPN175_FIELD_NUMBER = 175;
    private int sPN175_;
    public boolean hasSPN175() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public int getSPN175() {
      return sPN175_;
    }

    // optional uint32 SPN182 = 182;
    public static final int SPN182_FIELD_NUMBER = 182;
    private int sPN182_;
    public boolean hasSPN182() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    public int getSPN182() {
      return sPN182_;
    }

    // optional uint32 SPN184 = 184;
    public static final int SPN184_FIELD_NUMBER = 184;
    private int sPN184_;
    public boolean hasSPN184() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    public int getSPN184() {
      return sPN184_;
    }

    // optional uint32 SPN190 = 190;
    public static final int SPN190_FIELD_NUMBER = 190;
    private int sPN190_;
    public boolean hasSPN190() {
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    public int getSPN190() {
      return sPN190_;
    }

    // optional uint32 SPN244 = 244;
    public static final int SPN244_FIELD_NUMBER = 244;
    private int sPN244_;
    public boolean hasSPN244() {
      return ((bitField0_ & 0x00000200) == 0x00000200);
    }
    public int getSPN244() {
      return sPN244_;
    }

    // optional uint32 SPN245 = 245;
    public static final int SPN245_FIELD_NUMBER = 245;
    private int sPN245_;
    public boolean hasSPN245() {
      return ((bitField0_ & 0x00000400) == 0x00000400);
    }
    public int getSPN245() {
      return sPN245_;
    }

    // optional uint32 SPN247 = 247;
    public static final int SPN247_FIELD_NUMBER = 247;
    private int sPN247_;
    public boolean hasSPN247() {
      return ((bitField0_ & 0x00000800) == 0x00000800);
    }
    public int getSPN247() {
      return sPN247_;
    }

    // optional uint32 SPN250 = 250;
    public static final int SPN250_FIELD_NUMBER = 250;
    private int sPN250_;
    public boolean hasSPN250() {
      return ((bitField0_ & 0x00001000) == 0x00001000);
    }
    public int getSPN250() {
      return sPN250_;
    }

    // optional uint32 SPN521 = 521;
    public static final int SPN521_FIELD_NUMBER = 521;
    private int sPN521_;
    public boolean hasSPN521() {
      return ((bitField0_ & 0x00002000) == 0x00002000);
    }
    public int getSPN521() {
      return sPN521_;
    }

    // optional uint32 SPN522 = 522;
    public static final int SPN522_FIELD_NUMBER = 522;
    private int sPN522_;
    public boolean hasSPN522() {
      return ((bitField0_ & 0x00004000) == 0x00004000);
    }
    public int getSPN522() {
      return sPN522_;
    }

    // optional uint32 SPN527 = 527;
    public static final int SPN527_FIELD_NUMBER = 527;
    private int sPN527_;
    public boolean hasSPN527() {
      return ((bitField0_ & 0x00008000) == 0x00008000);
    }
    public int getSPN527() {
      return sPN527_;
    }

    // repeated uint32 SPN582 = 582 [packed = true];
    public static final int SPN582_FIELD_NUMBER = 582;
    private List<Integer> sPN582_;
    private int sPN582MemoizedSerializedSize = -1;
    public List<Integer>
        getSPN582List() {
      return sPN582_;
    }
    public int getSPN582Count() {
      return sPN582_.size();
    }
    public int getSPN582(int index) {
      return sPN582_.get(index);
    }

    // optional uint32 SPN597 = 597;
    public static final int SPN597_FIELD_NUMBER = 597;
    private int sPN597_;
    public boolean hasSPN597() {
      return ((bitField0_ & 0x00010000) == 0x00010000);
    }
    public int getSPN597() {
      return sPN597_;
    }

    // optional uint32 SPN598 = 598;
    public static final int SPN598_FIELD_NUMBER = 598;
    private int sPN598_;
    public boolean hasSPN598() {
      return ((bitField0_ & 0x00020000) == 0x00020000);
    }
    public int getSPN598() {
      return sPN598_;
    }

    // optional uint32 SPN914 = 914;
    public static final int SPN914_FIELD_NUMBER = 914;
    private int sPN914_;
    public boolean hasSPN914() {
      return ((bitField0_ & 0x00040000) == 0x00040000);
    }
    public int getSPN914() {
      return sPN914_;
    }

    // optional uint32 SPN916 = 916;
    public static final int SPN916_FIELD_NUMBER = 916;
    private int sPN916_;
    public boolean hasSPN916() {
      return ((bitField0_ & 0x00080000) == 0x00080000);
    }
    public int getSPN916() {
      return sPN916_;
    }

    // repeated uint32 SPN928 = 928 [packed = true];
    public static final int SPN928_FIELD_NUMBER = 928;
    private List<Integer> sPN928_;
    private int sPN928MemoizedSerializedSize = -1;
    public List<Integer>
        getSPN928List() {
      return sPN928_;
    }
    public int getSPN928Count() {
      return sPN928_.size();
    }
    public int getSPN928(int index) {
      return sPN928_.get(index);
    }

    // optional uint32 SPN1624 = 1624;
    public static final int SPN1624_FIELD_NUMBER = 1624;
    private int sPN1624_;
    public boolean hasSPN1624() {
      return ((bitField0_ & 0x00100000) == 0x00100000);
    }
    public int getSPN1624() {
      return sPN1624_;
    }

    // optional uint32 SPN1821 = 1821;
    public static final int SPN1821_FIELD_NUMBER = 1821;
    private int sPN1821_;
    public boolean hasSPN1821() {
      return ((bitField0_ & 0x00200000) == 0x00200000);
    }
    public int getSPN1821() {
      return sPN1821_;
    }

    // optional uint32 SPN1856 = 1856;
    public static final int SPN1856_FIELD_NUMBER = 1856;
    private int sPN1856_;
    public boolean hasSPN1856() {
      return ((bitField0_ & 0x00400000) == 0x00400000);
    }
    public int getSPN1856() {
      return sPN1856_;
    }

    private void initFields() {
      sPN70_ = 0;
      sPN91_ = 0;
      sPN100_ = 0;
      sPN110_ = 0;
      sPN174_ = 0;
      sPN175_ = 0;
      sPN182_ = 0;
      sPN184_ = 0;
      sPN190_ = 0;
      sPN244_ = 0;
      sPN245_ = 0;
      sPN247_ = 0;
      sPN250_ = 0;
      sPN521_ = 0;
      sPN522_ = 0;
      sPN527_ = 0;
      sPN582_ = java.util.Collections.emptyList();
      sPN597_ = 0;
      sPN598_ = 0;
      sPN914_ = 0;
      sPN916_ = 0;
      sPN928_ = java.util.Collections.emptyList();
      sPN1624_ = 0;
      sPN1821_ = 0;
      sPN1856_ = 0;
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(70, sPN70_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt32(91, sPN91_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeUInt32(100, sPN100_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeUInt32(110, sPN110_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeUInt32(174, sPN174_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeUInt32(175, sPN175_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeUInt32(182, sPN182_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeUInt32(184, sPN184_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.writeUInt32(190, sPN190_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        output.writeUInt32(244, sPN244_);
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        output.writeUInt32(245, sPN245_);
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        output.writeUInt32(247, sPN247_);
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        output.writeUInt32(250, sPN250_);
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        output.writeUInt32(521, sPN521_);
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        output.writeUInt32(522, sPN522_);
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        output.writeUInt32(527, sPN527_);
      }
      if (getSPN582List().size() > 0) {
        output.writeRawVarint32(4658);
        output.writeRawVarint32(sPN582MemoizedSerializedSize);
      }
      for (int i = 0; i < sPN582_.size(); i++) {
        output.writeUInt32NoTag(sPN582_.get(i));
      }
      if (((bitField0_ & 0x00010000) == 0x00010000)) {
        output.writeUInt32(597, sPN597_);
      }
      if (((bitField0_ & 0x00020000) == 0x00020000)) {
        output.writeUInt32(598, sPN598_);
      }
      if (((bitField0_ & 0x00040000) == 0x00040000)) {
        output.writeUInt32(914, sPN914_);
      }
      if (((bitField0_ & 0x00080000) == 0x00080000)) {
        output.writeUInt32(916, sPN916_);
      }
      if (getSPN928List().size() > 0) {
        output.writeRawVarint32(7426);
        output.writeRawVarint32(sPN928MemoizedSerializedSize);
      }
      for (int i = 0; i < sPN928_.size(); i++) {
        output.writeUInt32NoTag(sPN928_.get(i));
      }
      if (((bitField0_ & 0x00100000) == 0x00100000)) {
        output.writeUInt32(1624, sPN1624_);
      }
      if (((bitField0_ & 0x00200000) == 0x00200000)) {
        output.writeUInt32(1821, sPN1821_);
      }
      if (((bitField0_ & 0x00400000) == 0x00400000)) {
        output.writeUInt32(1856, sPN1856_);
      }
      getUnknownFields().writeTo(output);
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeUInt32Size(70, sPN70_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeUInt32Size(91, sPN91_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeUInt32Size(100, sPN100_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeUInt32Size(110, sPN110_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .computeUInt32Size(174, sPN174_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream
          .computeUInt32Size(175, sPN175_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += CodedOutputStream
          .computeUInt32Size(182, sPN182_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += CodedOutputStream
          .computeUInt32Size(184, sPN184_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += CodedOutputStream
          .computeUInt32Size(190, sPN190_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        size += CodedOutputStream
          .computeUInt32Size(244, sPN244_);
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        size += CodedOutputStream
          .computeUInt32Size(245, sPN245_);
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        size += CodedOutputStream
          .computeUInt32Size(247, sPN247_);
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        size += CodedOutputStream
          .computeUInt32Size(250, sPN250_);
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        size += CodedOutputStream
          .computeUInt32Size(521, sPN521_);
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        size += CodedOutputStream
          .computeUInt32Size(522, sPN522_);
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        size += CodedOutputStream
          .computeUInt32Size(527, sPN527_);
      }
      {
        int dataSize = 0;
        for (int i = 0; i < sPN582_.size(); i++) {
          dataSize += CodedOutputStream
            .computeUInt32SizeNoTag(sPN582_.get(i));
        }
        size += dataSize;
        if (!getSPN582List().isEmpty()) {
          size += 2;
          size += CodedOutputStream
            .computeInt32SizeNoTag(dataSize);
        }
        sPN582MemoizedSerializedSize = dataSize;
      }
      if (((bitField0_ & 0x00010000) == 0x00010000)) {
        size += CodedOutputStream
          .computeUInt32Size(597, sPN597_);
      }
      if (((bitField0_ & 0x00020000) == 0x00020000)) {
        size += CodedOutputStream
          .computeUInt32Size(598, sPN598_);
      }
      if (((bitField0_ & 0x00040000) == 0x00040000)) {
        size += CodedOutputStream
          .computeUInt32Size(914, sPN914_);
      }
      if (((bitField0_ & 0x00080000) == 0x00080000)) {
        size += CodedOutputStream
          .computeUInt32Size(916, sPN916_);
      }
      {
        int dataSize = 0;
        for (int i = 0; i < sPN928_.size(); i++) {
          dataSize += CodedOutputStream
            .computeUInt32SizeNoTag(sPN928_.get(i));
        }
        size += dataSize;
        if (!getSPN928List().isEmpty()) {
          size += 2;
          size += CodedOutputStream
            .computeInt32SizeNoTag(dataSize);
        }
        sPN928MemoizedSerializedSize = dataSize;
      }
      if (((bitField0_ & 0x00100000) == 0x00100000)) {
        size += CodedOutputStream
          .computeUInt32Size(1624, sPN1624_);
      }
      if (((bitField0_ & 0x00200000) == 0x00200000)) {
        size += CodedOutputStream
          .computeUInt32Size(1821, sPN1821_);
      }
      if (((bitField0_ & 0x00400000) == 0x00400000)) {
        size += CodedOutputStream
          .computeUInt32Size(1856, sPN1856_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected Object writeReplace() throws ObjectStreamException {
      return super.writeReplace();
    }
    public static CanDtRec parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return ((CanDtRec.Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static CanDtRec parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return ((CanDtRec.Builder) newBuilder().mergeFrom(data, extensionRegistry))
               .buildParsed();
    }

    public static CanDtRec parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return ((CanDtRec.Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static CanDtRec parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return ((CanDtRec.Builder) newBuilder().mergeFrom(data, extensionRegistry))
               .buildParsed();
    }

    public static CanDtRec parseFrom(InputStream input)
        throws java.io.IOException {
      return ((CanDtRec.Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static CanDtRec parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return ((CanDtRec.Builder) newBuilder().mergeFrom(input, extensionRegistry))
               .buildParsed();
    }
    public static CanDtRec parseDelimitedFrom(InputStream input)
        throws java.io.IOException {
      CanDtRec.Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }

    public static CanDtRec parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      CanDtRec.Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }

    public static CanDtRec parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return ((CanDtRec.Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static CanDtRec parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }

    public static CanDtRec.Builder newBuilder() {
      return CanDtRec.Builder.create();
    }
    public CanDtRec.Builder newBuilderForType() {
      return newBuilder();
    }

    public static CanDtRec.Builder newBuilder(CanDtRec prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public CanDtRec.Builder toBuilder() {
      return newBuilder(this);
    }

    @java.lang.Override
    protected CanDtRec.Builder newBuilderForType(
        BuilderParent parent) {
      CanDtRec.Builder builder = new CanDtRec.Builder(parent);
      return builder;
    }

    public static final class Builder extends
        GeneratedMessage.Builder<CanDtRec.Builder>
       implements CanDtRecOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return CanDt.internal_static_ru_evvalix_monitor_fasftc_firmwares_universalmonitoring_CanDtRec_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return CanDt.internal_static_ru_evvalix_monitor_fasftc_firmwares_universalmonitoring_CanDtRec_fieldAccessorTable;
      }

      // Construct using ru.evvalix.configurator.terminal.workflow.data.CanDt.CanDtRec.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (CanDtRec.alwaysUseFieldBuilders) {
        }
      }
      private static CanDtRec.Builder create() {
        return new CanDtRec.Builder();
      }

      public CanDtRec.Builder clear() {
        super.clear();
        sPN70_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        sPN91_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        sPN100_ = 0;
        bitField0_ = (bitField0_ & ~0x00000004);
        sPN110_ = 0;
        bitField0_ = (bitField0_ & ~0x00000008);
        sPN174_ = 0;
        bitField0_ = (bitField0_ & ~0x00000010);
        sPN175_ = 0;
        bitField0_ = (bitField0_ & ~0x00000020);
        sPN182_ = 0;
        bitField0_ = (bitField0_ & ~0x00000040);
        sPN184_ = 0;
        bitField0_ = (bitField0_ & ~0x00000080);
        sPN190_ = 0;
        bitField0_ = (bitField0_ & ~0x00000100);
        sPN244_ = 0;
        bitField0_ = (bitField0_ & ~0x00000200);
        sPN245_ = 0;
        bitField0_ = (bitField0_ & ~0x00000400);
        sPN247_ = 0;
        bitField0_ = (bitField0_ & ~0x00000800);
        sPN250_ = 0;
        bitField0_ = (bitField0_ & ~0x00001000);
        sPN521_ = 0;
        bitField0_ = (bitField0_ & ~0x00002000);
        sPN522_ = 0;
        bitField0_ = (bitField0_ & ~0x00004000);
        sPN527_ = 0;
        bitField0_ = (bitField0_ & ~0x00008000);
        sPN582_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00010000);
        sPN597_ = 0;
        bitField0_ = (bitField0_ & ~0x00020000);
        sPN598_ = 0;
        bitField0_ = (bitField0_ & ~0x00040000);
        sPN914_ = 0;
        bitField0_ = (bitField0_ & ~0x00080000);
        sPN916_ = 0;
        bitField0_ = (bitField0_ & ~0x00100000);
        sPN928_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00200000);
        sPN1624_ = 0;
        bitField0_ = (bitField0_ & ~0x00400000);
        sPN1821_ = 0;
        bitField0_ = (bitField0_ & ~0x00800000);
        sPN1856_ = 0;
        bitField0_ = (bitField0_ & ~0x01000000);
        return this;
      }

      public CanDtRec.Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return CanDtRec.getDescriptor();
      }

      public CanDtRec getDefaultInstanceForType() {
        return CanDtRec.getDefaultInstance();
      }

      public CanDtRec build() {
        CanDtRec result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      private CanDtRec buildParsed()
          throws InvalidProtocolBufferException {
        CanDtRec result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      public CanDtRec buildPartial() {
        CanDtRec result = new CanDtRec(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.sPN70_ = sPN70_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.sPN91_ = sPN91_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.sPN100_ = sPN100_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.sPN110_ = sPN110_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.sPN174_ = sPN174_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.sPN175_ = sPN175_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        result.sPN182_ = sPN182_;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000080;
        }
        result.sPN184_ = sPN184_;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000100;
        }
        result.sPN190_ = sPN190_;
        if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
          to_bitField0_ |= 0x00000200;
        }
        result.sPN244_ = sPN244_;
        if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
          to_bitField0_ |= 0x00000400;
        }
        result.sPN245_ = sPN245_;
        if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
          to_bitField0_ |= 0x00000800;
        }
        result.sPN247_ = sPN247_;
        if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
          to_bitField0_ |= 0x00001000;
        }
        result.sPN250_ = sPN250_;
        if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
          to_bitField0_ |= 0x00002000;
        }
        result.sPN521_ = sPN521_;
        if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
          to_bitField0_ |= 0x00004000;
        }
        result.sPN522_ = sPN522_;
        if (((from_bitField0_ & 0x00008000) == 0x00008000)) {
          to_bitField0_ |= 0x00008000;
        }
        result.sPN527_ = sPN527_;
        if (((bitField0_ & 0x00010000) == 0x00010000)) {
          sPN582_ = java.util.Collections.unmodifiableList(sPN582_);
          bitField0_ = (bitField0_ & ~0x00010000);
        }
        result.sPN582_ = sPN582_;
        if (((from_bitField0_ & 0x00020000) == 0x00020000)) {
          to_bitField0_ |= 0x00010000;
        }
        result.sPN597_ = sPN597_;
        if (((from_bitField0_ & 0x00040000) == 0x00040000)) {
          to_bitField0_ |= 0x00020000;
        }
        result.sPN598_ = sPN598_;
        if (((from_bitField0_ & 0x00080000) == 0x00080000)) {
          to_bitField0_ |= 0x00040000;
        }
        result.sPN914_ = sPN914_;
        if (((from_bitField0_ & 0x00100000) == 0x00100000)) {
          to_bitField0_ |= 0x00080000;
        }
        result.sPN916_ = sPN916_;
        if (((bitField0_ & 0x00200000) == 0x00200000)) {
          sPN928_ = java.util.Collections.unmodifiableList(sPN928_);
          bitField0_ = (bitField0_ & ~0x00200000);
        }
        result.sPN928_ = sPN928_;
        if (((from_bitField0_ & 0x00400000) == 0x00400000)) {
          to_bitField0_ |= 0x00100000;
        }
        result.sPN1624_ = sPN1624_;
        if (((from_bitField0_ & 0x00800000) == 0x00800000)) {
          to_bitField0_ |= 0x00200000;
        }
        result.sPN1821_ = sPN1821_;
        if (((from_bitField0_ & 0x01000000) == 0x01000000)) {
          to_bitField0_ |= 0x00400000;
        }
        result.sPN1856_ = sPN1856_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public CanDtRec.Builder mergeFrom(Message other) {
        if (other instanceof CanDtRec) {
          return mergeFrom((CanDtRec)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public CanDtRec.Builder mergeFrom(CanDtRec other) {
        if (other == CanDtRec.getDefaultInstance()) return this;
        if (other.hasSPN70()) {
          setSPN70(other.getSPN70());
        }
        if (other.hasSPN91()) {
          setSPN91(other.getSPN91());
        }
        if (other.hasSPN100()) {
          setSPN100(other.getSPN100());
        }
        if (other.hasSPN110()) {
          setSPN110(other.getSPN110());
        }
        if (other.hasSPN174()) {
          setSPN174(other.getSPN174());
        }
        if (other.hasSPN175()) {
          setSPN175(other.getSPN175());
        }
        if (other.hasSPN182()) {
          setSPN182(other.getSPN182());
        }
        if (other.hasSPN184()) {
          setSPN184(other.getSPN184());
        }
        if (other.hasSPN190()) {
          setSPN190(other.getSPN190());
        }
        if (other.hasSPN244()) {
          setSPN244(other.getSPN244());
        }
        if (other.hasSPN245()) {
          setSPN245(other.getSPN245());
        }
        if (other.hasSPN247()) {
          setSPN247(other.getSPN247());
        }
        if (other.hasSPN250()) {
          setSPN250(other.getSPN250());
        }
        if (other.hasSPN521()) {
          setSPN521(other.getSPN521());
        }
        if (other.hasSPN522()) {
          setSPN522(other.getSPN522());
        }
        if (other.hasSPN527()) {
          setSPN527(other.getSPN527());
        }
        if (!other.sPN582_.isEmpty()) {
          if (sPN582_.isEmpty()) {
            sPN582_ = other.sPN582_;
            bitField0_ = (bitField0_ & ~0x00010000);
          } else {
            ensureSPN582IsMutable();
            sPN582_.addAll(other.sPN582_);
          }
          onChanged();
        }
        if (other.hasSPN597()) {
          setSPN597(other.getSPN597());
        }
        if (other.hasSPN598()) {
          setSPN598(other.getSPN598());
        }
        if (other.hasSPN914()) {
          setSPN914(other.getSPN914());
        }
        if (other.hasSPN916()) {
          setSPN916(other.getSPN916());
        }
        if (!other.sPN928_.isEmpty()) {
          if (sPN928_.isEmpty()) {
            sPN928_ = other.sPN928_;
            bitField0_ = (bitField0_ & ~0x00200000);
          } else {
            ensureSPN928IsMutable();
            sPN928_.addAll(other.sPN928_);
          }
          onChanged();
        }
        if (other.hasSPN1624()) {
          setSPN1624(other.getSPN1624());
        }
        if (other.hasSPN1821()) {
          setSPN1821(other.getSPN1821());
        }
        if (other.hasSPN1856()) {
          setSPN1856(other.getSPN1856());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      public CanDtRec.Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              this.setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                onChanged();
                return this;
              }
              break;
            }
            case 560: {
              bitField0_ |= 0x00000001;
              sPN70_ = input.readUInt32();
              break;
            }
            case 728: {
              bitField0_ |= 0x00000002;
              sPN91_ = input.readUInt32();
              break;
            }
            case 800: {
              bitField0_ |= 0x00000004;
              sPN100_ = input.readUInt32();
              break;
            }
            case 880: {
              bitField0_ |= 0x00000008;
              sPN110_ = input.readUInt32();
              break;
            }
            case 1392: {
              bitField0_ |= 0x00000010;
              sPN174_ = input.readUInt32();
              break;
            }
            case 1400: {
              bitField0_ |= 0x00000020;
              sPN175_ = input.readUInt32();
              break;
            }
            case 1456: {
              bitField0_ |= 0x00000040;
              sPN182_ = input.readUInt32();
              break;
            }
            case 1472: {
              bitField0_ |= 0x00000080;
              sPN184_ = input.readUInt32();
              break;
            }
            case 1520: {
              bitField0_ |= 0x00000100;
              sPN190_ = input.readUInt32();
              break;
            }
            case 1952: {
              bitField0_ |= 0x00000200;
              sPN244_ = input.readUInt32();
              break;
            }
            case 1960: {
              bitField0_ |= 0x00000400;
              sPN245_ = input.readUInt32();
              break;
            }
            case 1976: {
              bitField0_ |= 0x00000800;
              sPN247_ = input.readUInt32();
              break;
            }
            case 2000: {
              bitField0_ |= 0x00001000;
              sPN250_ = input.readUInt32();
              break;
            }
            case 4168: {
              bitField0_ |= 0x00002000;
              sPN521_ = input.readUInt32();
              break;
            }
            case 4176: {
              bitField0_ |= 0x00004000;
              sPN522_ = input.readUInt32();
              break;
            }
            case 4216: {
              bitField0_ |= 0x00008000;
              sPN527_ = input.readUInt32();
              break;
            }
            case 4656: {
              ensureSPN582IsMutable();
              sPN582_.add(input.readUInt32());
              break;
            }
            case 4658: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              while (input.getBytesUntilLimit() > 0) {
                addSPN582(input.readUInt32());
              }
              input.popLimit(limit);
              break;
            }
            case 4776: {
              bitField0_ |= 0x00020000;
              sPN597_ = input.readUInt32();
              break;
            }
            case 4784: {
              bitField0_ |= 0x00040000;
              sPN598_ = input.readUInt32();
              break;
            }
            case 7312: {
              bitField0_ |= 0x00080000;
              sPN914_ = input.readUInt32();
              break;
            }
            case 7328: {
              bitField0_ |= 0x00100000;
              sPN916_ = input.readUInt32();
              break;
            }
            case 7424: {
              ensureSPN928IsMutable();
              sPN928_.add(input.readUInt32());
              break;
            }
            case 7426: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              while (input.getBytesUntilLimit() > 0) {
                addSPN928(input.readUInt32());
              }
              input.popLimit(limit);
              break;
            }
            case 12992: {
              bitField0_ |= 0x00400000;
              sPN1624_ = input.readUInt32();
              break;
            }
            case 14568: {
              bitField0_ |= 0x00800000;
              sPN1821_ = input.readUInt32();
              break;
            }
            case 14848: {
              bitField0_ |= 0x01000000;
              sPN1856_ = input.readUInt32();
              break;
            }
          }
        }
      }

      private int bitField0_;

      // optional uint32 SPN70 = 70;
      private int sPN70_ ;
      public boolean hasSPN70() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public int getSPN70() {
        return sPN70_;
      }
      public CanDtRec.Builder setSPN70(int value) {
        bitField0_ |= 0x00000001;
        sPN70_ = value;
        onChanged();
        return this;
      }
      public CanDtRec.Builder clearSPN70() {
        bitField0_ = (bitField0_ & ~0x00000001);
        sPN70_ = 0;
        onChanged();
        return this;
      }

      // optional uint32 SPN91 = 91;
      private int sPN91_ ;
      public boolean hasSPN91() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public int getSPN91() {
        return sPN91_;
      }
      public CanDtRec.Builder setSPN91(int value) {
        bitField0_ |= 0x00000002;
        sPN91_ = value;
        onChanged();
        return this;
      }
      public CanDtRec.Builder clearSPN91() {
        bitField0_ = (bitField0_ & ~0x00000002);
        sPN91_ = 0;
        onChanged();
        return this;
      }

      // optional uint32 SPN100 = 100;
      private int sPN100_ ;
      public boolean hasSPN100() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public int getSPN100() {
        return sPN100_;
      }
      public CanDtRec.Builder setSPN100(int value) {
        bitField0_ |= 0x00000004;
        sPN100_ = value;
        onChanged();
        return this;
      }
      public CanDtRec.Builder clearSPN100() {
        bitField0_ = (bitField0_ & ~0x00000004);
        sPN100_ = 0;
        onChanged();
        return this;
      }

      // optional uint32 SPN110 = 110;
      private int sPN110_ ;
      public boolean hasSPN110() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public int getSPN110() {
        return sPN110_;
      }
      public CanDtRec.Builder setSPN110(int value) {
        bitField0_ |= 0x00000008;
        sPN110_ = value;
        onChanged();
        return this;
      }
      public CanDtRec.Builder clearSPN110() {
        bitField0_ = (bitField0_ & ~0x00000008);
        sPN110_ = 0;
        onChanged();
        return this;
      }

      // optional uint32 SPN174 = 174;
      private int sPN174_ ;
      public boolean hasSPN174() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public int getSPN174() {
        return sPN174_;
      }
      public CanDtRec.Builder setSPN174(int value) {
        bitField0_ |= 0x00000010;
        sPN174_ = value;
        onChanged();
        return this;
      }
      public CanDtRec.Builder clearSPN174() {
        bitField0_ = (bitField0_ & ~0x00000010);
        sPN174_ = 0;
        onChanged();
        return this;
      }

      // optional uint32 SPN175 = 175;
      private int sPN175_ ;
      public boolean hasSPN175() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public int getSPN175() {
        return sPN175_;
      }
      public CanDtRec.Builder setSPN175(int value) {
        bitField0_ |= 0x00000020;
        sPN175_ = value;
        onChanged();
        return this;
      }
      public CanDtRec.Builder clearSPN175() {
        bitField0_ = (bitField0_ & ~0x00000020);
        sPN175_ = 0;
        onChanged();
        return this;
      }

      // optional uint32 SPN182 = 182;
      private int sPN182_ ;
      public boolean hasSPN182() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      public int getSPN182() {
        return sPN182_;
      }
      public CanDtRec.Builder setSPN182(int value) {
        bitField0_ |= 0x00000040;
        sPN182_ = value;
        onChanged();
        return this;
      }
      public CanDtRec.Builder clearSPN182() {
        bitField0_ = (bitField0_ & ~0x00000040);
        sPN182_ = 0;
        onChanged();
        return this;
      }

      // optional uint32 SPN184 = 184;
      private int sPN184_ ;
      public boolean hasSPN184() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      public int getSPN184() {
        return sPN184_;
      }
      public CanDtRec.Builder setSPN184(int value) {
        bitField0_ |= 0x00000080;
        sPN184_ = value;
        onChanged();
        return this;
      }
      public CanDtRec.Builder clearSPN184() {
        bitField0_ = (bitField0_ & ~0x00000080);
        sPN184_ = 0;
        onChanged();
        return this;
      }

      // optional uint32 SPN190 = 190;
      private int sPN190_ ;
      public boolean hasSPN190() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      public int getSPN190() {
        return sPN190_;
      }
      public CanDtRec.Builder setSPN190(int value) {
        bitField0_ |= 0x00000100;
        sPN190_ = value;
        onChanged();
        return this;
      }
      public CanDtRec.Builder clearSPN190() {
        bitField0_ = (bitField0_ & ~0x00000100);
        sPN190_ = 0;
        onChanged();
        return this;
      }

      // optional uint32 SPN244 = 244;
      private int sPN244_ ;
      public boolean hasSPN244() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
      }
      public int getSPN244() {
        return sPN244_;
      }
      public CanDtRec.Builder setSPN244(int value) {
        bitField0_ |= 0x00000200;
        sPN244_ = value;
        onChanged();
        return this;
      }
      public CanDtRec.Builder clearSPN244() {
        bitField0_ = (bitField0_ & ~0x00000200);
        sPN244_ = 0;
        onChanged();
        return this;
      }

      // optional uint32 SPN245 = 245;
      private int sPN245_ ;
      public boolean hasSPN245() {
        return ((bitField0_ & 0x00000400) == 0x00000400);
      }
      public int getSPN245() {
        return sPN245_;
      }
      public CanDtRec.Builder setSPN245(int value) {
        bitField0_ |= 0x00000400;
        sPN245_ = value;
        onChanged();
        return this;
      }
      public CanDtRec.Builder clearSPN245() {
        bitField0_ = (bitField0_ & ~0x00000400);
        sPN245_ = 0;
        onChanged();
        return this;
      }

      // optional uint32 SPN247 = 247;
      private int sPN247_ ;
      public boolean hasSPN247() {
        return ((bitField0_ & 0x00000800) == 0x00000800);
      }
      public int getSPN247() {
        return sPN247_;
      }
      public CanDtRec.Builder setSPN247(int value) {
        bitField0_ |= 0x00000800;
        sPN247_ = value;
        onChanged();
        return this;
      }
      public CanDtRec.Builder clearSPN247() {
        bitField0_ = (bitField0_ & ~0x00000800);
        sPN247_ = 0;
        onChanged();
        return this;
      }

      // optional uint32 SPN250 = 250;
      private int sPN250_ ;
      public boolean hasSPN250() {
        return ((bitField0_ & 0x00001000) == 0x00001000);
      }
      public int getSPN250() {
        return sPN250_;
      }
      public CanDtRec.Builder setSPN250(int value) {
        bitField0_ |= 0x00001000;
        sPN250_ = value;
        onChanged();
        return this;
      }
      public CanDtRec.Builder clearSPN250() {
        bitField0_ = (bitField0_ & ~0x00001000);
        sPN250_ = 0;
        onChanged();
        return this;
      }

      // optional uint32 SPN521 = 521;
      private int sPN521_ ;
      public boolean hasSPN521() {
        return ((bitField0_ & 0x00002000) == 0x00002000);
      }
      public int getSPN521() {
        return sPN521_;
      }
      public CanDtRec.Builder setSPN521(int value) {
        bitField0_ |= 0x00002000;
        sPN521_ = value;
        onChanged();
        return this;
      }
      public CanDtRec.Builder clearSPN521() {
        bitField0_ = (bitField0_ & ~0x00002000);
        sPN521_ = 0;
        onChanged();
        return this;
      }

      // optional uint32 SPN522 = 522;
      private int sPN522_ ;
      public boolean hasSPN522() {
        return ((bitField0_ & 0x00004000) == 0x00004000);
      }
      public int getSPN522() {
        return sPN522_;
      }
      public CanDtRec.Builder setSPN522(int value) {
        bitField0_ |= 0x00004000;
        sPN522_ = value;
        onChanged();
        return this;
      }
      public CanDtRec.Builder clearSPN522() {
        bitField0_ = (bitField0_ & ~0x00004000);
        sPN522_ = 0;
        onChanged();
        return this;
      }

      // optional uint32 SPN527 = 527;
      private int sPN527_ ;
      public boolean hasSPN527() {
        return ((bitField0_ & 0x00008000) == 0x00008000);
      }
      public int getSPN527() {
        return sPN527_;
      }
      public CanDtRec.Builder setSPN527(int value) {
        bitField0_ |= 0x00008000;
        sPN527_ = value;
        onChanged();
        return this;
      }
      public CanDtRec.Builder clearSPN527() {
        bitField0_ = (bitField0_ & ~0x00008000);
        sPN527_ = 0;
        onChanged();
        return this;
      }

      // repeated uint32 SPN582 = 582 [packed = true];
      private List<Integer> sPN582_ = java.util.Collections.emptyList();
      private void ensureSPN582IsMutable() {
        if (!((bitField0_ & 0x00010000) == 0x00010000)) {
          sPN582_ = new ArrayList<Integer>(sPN582_);
          bitField0_ |= 0x00010000;
         }
      }
      public List<Integer>
          getSPN582List() {
        return java.util.Collections.unmodifiableList(sPN582_);
      }
      public int getSPN582Count() {
        return sPN582_.size();
      }
      public int getSPN582(int index) {
        return sPN582_.get(index);
      }
      public CanDtRec.Builder setSPN582(
          int index, int value) {
        ensureSPN582IsMutable();
        sPN582_.set(index, value);
        onChanged();
        return this;
      }
      public CanDtRec.Builder addSPN582(int value) {
        ensureSPN582IsMutable();
        sPN582_.add(value);
        onChanged();
        return this;
      }
      public CanDtRec.Builder addAllSPN582(
          Iterable<? extends Integer> values) {
        ensureSPN582IsMutable();
        super.addAll(values, sPN582_);
        onChanged();
        return this;
      }
      public CanDtRec.Builder clearSPN582() {
        sPN582_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00010000);
        onChanged();
        return this;
      }

      // optional uint32 SPN597 = 597;
      private int sPN597_ ;
      public boolean hasSPN597() {
        return ((bitField0_ & 0x00020000) == 0x00020000);
      }
      public int getSPN597() {
        return sPN597_;
      }
      public CanDtRec.Builder setSPN597(int value) {
        bitField0_ |= 0x00020000;
        sPN597_ = value;
        onChanged();
        return this;
      }
      public CanDtRec.Builder clearSPN597() {
        bitField0_ = (bitField0_ & ~0x00020000);
        sPN597_ = 0;
        onChanged();
        return this;
      }

      // optional uint32 SPN598 = 598;
      private int sPN598_ ;
      public boolean hasSPN598() {
        return ((bitField0_ & 0x00040000) == 0x00040000);
      }
      public int getSPN598() {
        return sPN598_;
      }
      public CanDtRec.Builder setSPN598(int value) {
        bitField0_ |= 0x00040000;
        sPN598_ = value;
        onChanged();
        return this;
      }
      public CanDtRec.Builder clearSPN598() {
        bitField0_ = (bitField0_ & ~0x00040000);
        sPN598_ = 0;
        onChanged();
        return this;
      }

      // optional uint32 SPN914 = 914;
      private int sPN914_ ;
      public boolean hasSPN914() {
        return ((bitField0_ & 0x00080000) == 0x00080000);
      }
      public int getSPN914() {
        return sPN914_;
      }
      public CanDtRec.Builder setSPN914(int value) {
        bitField0_ |= 0x00080000;
        sPN914_ = value;
        onChanged();
        return this;
      }
      public CanDtRec.Builder clearSPN914() {
        bitField0_ = (bitField0_ & ~0x00080000);
        sPN914_ = 0;
        onChanged();
        return this;
      }

      // optional uint32 SPN916 = 916;
      private int sPN916_ ;
      public boolean hasSPN916() {
        return ((bitField0_ & 0x00100000) == 0x00100000);
      }
      public int getSPN916() {
        return sPN916_;
      }
      public CanDtRec.Builder setSPN916(int value) {
        bitField0_ |= 0x00100000;
        sPN916_ = value;
        onChanged();
        return this;
      }
      public CanDtRec.Builder clearSPN916() {
        bitField0_ = (bitField0_ & ~0x00100000);
        sPN916_ = 0;
        onChanged();
        return this;
      }

      // repeated uint32 SPN928 = 928 [packed = true];
      private List<Integer> sPN928_ = java.util.Collections.emptyList();
      private void ensureSPN928IsMutable() {
        if (!((bitField0_ & 0x00200000) == 0x00200000)) {
          sPN928_ = new ArrayList<Integer>(sPN928_);
          bitField0_ |= 0x00200000;
         }
      }
      public List<Integer>
          getSPN928List() {
        return java.util.Collections.unmodifiableList(sPN928_);
      }
      public int getSPN928Count() {
        return sPN928_.size();
      }
      public int getSPN928(int index) {
        return sPN928_.get(index);
      }
      public CanDtRec.Builder setSPN928(
          int index, int value) {
        ensureSPN928IsMutable();
        sPN928_.set(index, value);
        onChanged();
        return this;
      }
      public CanDtRec.Builder addSPN928(int value) {
        ensureSPN928IsMutable();
        sPN928_.add(value);
        onChanged();
        return this;
      }
      public CanDtRec.Builder addAllSPN928(
          Iterable<? extends Integer> values) {
        ensureSPN928IsMutable();
        super.addAll(values, sPN928_);
        onChanged();
        return this;
      }
      public CanDtRec.Builder clearSPN928() {
        sPN928_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00200000);
        onChanged();
        return this;
      }

      // optional uint32 SPN1624 = 1624;
      private int sPN1624_ ;
      public boolean hasSPN1624() {
        return ((bitField0_ & 0x00400000) == 0x00400000);
      }
      public int getSPN1624() {
        return sPN1624_;
      }
      public CanDtRec.Builder setSPN1624(int value) {
        bitField0_ |= 0x00400000;
        sPN1624_ = value;
        onChanged();
        return this;
      }
      public CanDtRec.Builder clearSPN1624() {
        bitField0_ = (bitField0_ & ~0x00400000);
        sPN1624_ = 0;
        onChanged();
        return this;
      }

      // optional uint32 SPN1821 = 1821;
      private int sPN1821_ ;
      public boolean hasSPN1821() {
        return ((bitField0_ & 0x00800000) == 0x00800000);
      }
      public int getSPN1821() {
        return sPN1821_;
      }
      public CanDtRec.Builder setSPN1821(int value) {
        bitField0_ |= 0x00800000;
        sPN1821_ = value;
        onChanged();
        return this;
      }
      public CanDtRec.Builder clearSPN1821() {
        bitField0_ = (bitField0_ & ~0x00800000);
        sPN1821_ = 0;
        onChanged();
        return this;
      }

      // optional uint32 SPN1856 = 1856;
      private int sPN1856_ ;
      public boolean hasSPN1856() {
        return ((bitField0_ & 0x01000000) == 0x01000000);
      }
      public int getSPN1856() {
        return sPN1856_;
      }
      public CanDtRec.Builder setSPN1856(int value) {
        bitField0_ |= 0x01000000;
        sPN1856_ = value;
        onChanged();
        return this;
      }
      public CanDtRec.Builder clearSPN1856() {
        bitField0_ = (bitField0_ & ~0x01000000);
        sPN1856_ = 0;
        onChanged();
        return this;
      }
    }

    static {
      defaultInstance = new CanDtRec(true);
      defaultInstance.initFields();
    }
  }

  public interface CanDtRecOrBuilder extends MessageOrBuilder {

    // optional uint32 SPN70 = 70;
    /**
     * <code>optional uint32 SPN70 = 70;</code>
     */
    boolean hasSPN70();
    /**
     * <code>optional uint32 SPN70 = 70;</code>
     */
    int getSPN70();

    // optional uint32 SPN91 = 91;
    /**
     * <code>optional uint32 SPN91 = 91;</code>
     */
    boolean hasSPN91();
    /**
     * <code>optional uint32 SPN91 = 91;</code>
     */
    int getSPN91();

    // optional uint32 SPN100 = 100;
    /**
     * <code>optional uint32 SPN100 = 100;</code>
     */
    boolean hasSPN100();
    /**
     * <code>optional uint32 SPN100 = 100;</code>
     */
    int getSPN100();

    // optional uint32 SPN110 = 110;
    /**
     * <code>optional uint32 SPN110 = 110;</code>
     */
    boolean hasSPN110();
    /**
     * <code>optional uint32 SPN110 = 110;</code>
     */
    int getSPN110();

    // optional uint32 SPN174 = 174;
    /**
     * <code>optional uint32 SPN174 = 174;</code>
     */
    boolean hasSPN174();
    /**
     * <code>optional uint32 SPN174 = 174;</code>
     */
    int getSPN174();

    // optional uint32 SPN175 = 175;
    /**
     * <code>optional uint32 SPN175 = 175;</code>
     */
    boolean hasSPN175();
    /**
     * <code>optional uint32 SPN175 = 175;</code>
     */
    int getSPN175();

    // optional uint32 SPN182 = 182;
    /**
     * <code>optional uint32 SPN182 = 182;</code>
     */
    boolean hasSPN182();
    /**
     * <code>optional uint32 SPN182 = 182;</code>
     */
    int getSPN182();

    // optional uint32 SPN184 = 184;
    /**
     * <code>optional uint32 SPN184 = 184;</code>
     */
    boolean hasSPN184();
    /**
     * <code>optional uint32 SPN184 = 184;</code>
     */
    int getSPN184();

    // optional uint32 SPN190 = 190;
    /**
     * <code>optional uint32 SPN190 = 190;</code>
     */
    boolean hasSPN190();
    /**
     * <code>optional uint32 SPN190 = 190;</code>
     */
    int getSPN190();

    // optional uint32 SPN244 = 244;
    /**
     * <code>optional uint32 SPN244 = 244;</code>
     */
    boolean hasSPN244();
    /**
     * <code>optional uint32 SPN244 = 244;</code>
     */
    int getSPN244();

    // optional uint32 SPN245 = 245;
    /**
     * <code>optional uint32 SPN245 = 245;</code>
     */
    boolean hasSPN245();
    /**
     * <code>optional uint32 SPN245 = 245;</code>
     */
    int getSPN245();

    // optional uint32 SPN247 = 247;
    /**
     * <code>optional uint32 SPN247 = 247;</code>
     */
    boolean hasSPN247();
    /**
     * <code>optional uint32 SPN247 = 247;</code>
     */
    int getSPN247();

    // optional uint32 SPN250 = 250;
    /**
     * <code>optional uint32 SPN250 = 250;</code>
     */
    boolean hasSPN250();
    /**
     * <code>optional uint32 SPN250 = 250;</code>
     */
    int getSPN250();

    // optional uint32 SPN521 = 521;
    /**
     * <code>optional uint32 SPN521 = 521;</code>
     */
    boolean hasSPN521();
    /**
     * <code>optional uint32 SPN521 = 521;</code>
     */
    int getSPN521();

    // optional uint32 SPN522 = 522;
    /**
     * <code>optional uint32 SPN522 = 522;</code>
     */
    boolean hasSPN522();
    /**
     * <code>optional uint32 SPN522 = 522;</code>
     */
    int getSPN522();

    // optional uint32 SPN527 = 527;
    /**
     * <code>optional uint32 SPN527 = 527;</code>
     */
    boolean hasSPN527();
    /**
     * <code>optional uint32 SPN527 = 527;</code>
     */
    int getSPN527();

    // repeated uint32 SPN582 = 582 [packed = true];
    /**
     * <code>repeated uint32 SPN582 = 582 [packed = true];</code>
     */
    List<Integer> getSPN582List();
    /**
     * <code>repeated uint32 SPN582 = 582 [packed = true];</code>
     */
    int getSPN582Count();
    /**
     * <code>repeated uint32 SPN582 = 582 [packed = true];</code>
     */
    int getSPN582(int index);

    // optional uint32 SPN597 = 597;
    /**
     * <code>optional uint32 SPN597 = 597;</code>
     */
    boolean hasSPN597();
    /**
     * <code>optional uint32 SPN597 = 597;</code>
     */
    int getSPN597();

    // optional uint32 SPN598 = 598;
    /**
     * <code>optional uint32 SPN598 = 598;</code>
     */
    boolean hasSPN598();
    /**
     * <code>optional uint32 SPN598 = 598;</code>
     */
    int getSPN598();

    // optional uint32 SPN914 = 914;
    /**
     * <code>optional uint32 SPN914 = 914;</code>
     */
    boolean hasSPN914();
    /**
     * <code>optional uint32 SPN914 = 914;</code>
     */
    int getSPN914();

    // optional uint32 SPN916 = 916;
    /**
     * <code>optional uint32 SPN916 = 916;</code>
     */
    boolean hasSPN916();
    /**
     * <code>optional uint32 SPN916 = 916;</code>
     */
    int getSPN916();

    // repeated uint32 SPN928 = 928 [packed = true];
    /**
     * <code>repeated uint32 SPN928 = 928 [packed = true];</code>
     */
    List<Integer> getSPN928List();
    /**
     * <code>repeated uint32 SPN928 = 928 [packed = true];</code>
     */
    int getSPN928Count();
    /**
     * <code>repeated uint32 SPN928 = 928 [packed = true];</code>
     */
    int getSPN928(int index);

    // optional uint32 SPN1624 = 1624;
    /**
     * <code>optional uint32 SPN1624 = 1624;</code>
     */
    boolean hasSPN1624();
    /**
     * <code>optional uint32 SPN1624 = 1624;</code>
     */
    int getSPN1624();

    // optional uint32 SPN1821 = 1821;
    /**
     * <code>optional uint32 SPN1821 = 1821;</code>
     */
    boolean hasSPN1821();
    /**
     * <code>optional uint32 SPN1821 = 1821;</code>
     */
    int getSPN1821();

    // optional uint32 SPN1856 = 1856;
    /**
     * <code>optional uint32 SPN1856 = 1856;</code>
     */
    boolean hasSPN1856();
    /**
     * <code>optional uint32 SPN1856 = 1856;</code>
     */
    int getSPN1856();
  }

  private static Descriptors.Descriptor
    internal_static_ru_evvalix_monitor_fasftc_firmwares_universalmonitoring_CanDtRec_descriptor;
  private static
    GeneratedMessage.FieldAccessorTable
      internal_static_ru_evvalix_monitor_fasftc_firmwares_universalmonitoring_CanDtRec_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor descriptor;
  static {
    String[] descriptorData = {
      "\nDru/evvalix/monitor/fasftc/firmwares/universalmonitoring/CanDt.proto\u00128ru.evvalix.monitor.fasftc." +
      "firmwares.universalmonitoring\"\u00b8\u0003\n\010CanDtRec\022\r\n\005SPN70\030F \001(\r\022\r\n" +
      "\005SPN91\030[ \001(\r\022\016\n\006SPN100\030d \001(\r\022\016\n\006SPN110\030n \001(\r\022" +
      "\017\n\006SPN174\030\256\001 \001(\r\022\017\n\006SPN175\030\257\001 \001(\r\022\017\n\006SPN182\030" +
      "\266\001 \001(\r\022\017\n\006SPN184\030\270\001 \001(\r\022\017\n\006SPN190\030\276\001 \001(\r\022\017\n\006" +
      "SPN244\030\364\001 \001(\r\022\017\n\006SPN245\030\365\001 \001(\r\022\017\n\006SPN247\030\367\001 " +
      "\001(\r\022\017\n\006SPN250\030\372\001 \001(\r\022\017\n\006SPN521\030\211\004 \001(\r\022\017\n\006SPN522" +
      "\030\212\004 \001(\r\022\017\n\006SPN527\030\217\004 \001(\r\022\023\n\006SPN582\030\306\004 \003(\rB\002\020" +
      "\001\022\017\n\006SPN597\030\325\004 \001(\r\022\017\n\006SPN598\030\326\004 \001(\r\022\017\n\006SPN914" +
      "\030\222\007 \001(\r\022\017\n\006SPN916\030\224\007 \001(\r\022\023\n\006SPN928\030\240\007 \003(\rB" +
      "\002\020\001\022\020\n\007SPN1624\030\330\014 \001(\r\022\020\n\007SPN1821\030\235\016 \001(\r\022\020\n" +
      "\007SPN1856\030\300\016 \001(\rB:\n8ru.evvalix.monitor.fa" +
      "sftc.firmwares.universalmonitoring"
    };
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public ExtensionRegistry assignDescriptors(
            Descriptors.FileDescriptor root) {
          descriptor = root;
          internal_static_ru_evvalix_monitor_fasftc_firmwares_universalmonitoring_CanDtRec_descriptor =
            getDescriptor().getMessageTypes().get(0);
          internal_static_ru_evvalix_monitor_fasftc_firmwares_universalmonitoring_CanDtRec_fieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
              internal_static_ru_evvalix_monitor_fasftc_firmwares_universalmonitoring_CanDtRec_descriptor,
              new String[] { "SPN70", "SPN91", "SPN100", "SPN110", "SPN174", "SPN175", "SPN182", "SPN184", "SPN190", "SPN244", "SPN245", "SPN247", "SPN250", "SPN521", "SPN522", "SPN527", "SPN582", "SPN597", "SPN598", "SPN914", "SPN916", "SPN928", "SPN1624", "SPN1821", "SPN1856", },
              CanDtRec.class,
              CanDtRec.Builder.class);
          return null;
        }
      };
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
  }
}

/*
 * Defines a protobuf message that holds one repeated unsigned 64-bit list of authorized keys, and
 * builds its runtime descriptor from embedded data when the class loads. A message is immutable
 * and is made through the nested Builder. Every parseFrom variant creates a builder, merges the
 * input into it and freezes the result with buildParsed. The builder and the messages it builds
 * may share one list, so the builder copies the list before its next change, and a bit flag
 * records when that copy has been made. Serialization writes the keys in packed form, using a
 * length that a size pass computes and caches first.
 */
package ru.evvalix.configurator.terminal.workflow.data.generation2;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RfidKeys {

    private RfidKeys() {
    }

    /**
     * The file declares no extensions, so there is nothing to register.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    /**
     * Read-only view shared by the message and its builder, so code can read keys from either
     * without knowing which one it holds.
     */
    public interface RFIDKEYSOrBuilder
            extends com.google.protobuf.MessageOrBuilder {

        // repeated uint64 AutorizedKeys = 1 [packed = true];
        List<Long> getAutorizedKeysList();

        int getAutorizedKeysCount();

        long getAutorizedKeys(int index);
    }

    public static final class RFIDKEYS extends
            com.google.protobuf.GeneratedMessage implements RFIDKEYSOrBuilder {
        // Use RFIDKEYS.newBuilder() to construct.
        private RFIDKEYS(Builder builder) {
            // The builder's list is not passed here; buildPartial assigns the field right after
            // construction.
            super(builder);
        }

        /**
         * Used only for the default instance, whose field is then set by initFields in the static
         * block.
         */
        private RFIDKEYS(boolean noInit) {
        }

        /**
         * An empty message created once at class load; mergeFrom uses identity with it to skip
         * merging.
         */
        private static final RFIDKEYS defaultInstance;

        public static RFIDKEYS getDefaultInstance() {
            return defaultInstance;
        }

        public RFIDKEYS getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
            return RfidKeys.internal_static_RFIDKEYS_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return RfidKeys.internal_static_RFIDKEYS_fieldAccessorTable;
        }

        // repeated uint64 AutorizedKeys = 1 [packed = true];
        public static final int AUTORIZEDKEYS_FIELD_NUMBER = 1;
        /**
         * Holds an unmodifiable list or the shared empty list, so it can be handed out directly
         * without a copy.
         */
        private List<Long> autorizedKeys_;

        public List<Long> getAutorizedKeysList() {
            return autorizedKeys_;
        }

        public int getAutorizedKeysCount() {
            return autorizedKeys_.size();
        }

        public long getAutorizedKeys(int index) {
            return autorizedKeys_.get(index);
        }

        /**
         * Byte count of the packed key values alone, without tag or length prefix;
         * getSerializedSize fills it and writeTo needs it as the length prefix.
         */
        private int autorizedKeysMemoizedSerializedSize = -1;

        private void initFields() {
            autorizedKeys_ = Collections.emptyList();
        }

        /**
         * -1 means not yet computed, 1 means initialized; a cache is enough because the message
         * never changes.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * The message has no required fields, so every path ends in true.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // This call is made for its side effect: it sets the cached packed length, and without
            // it the prefix below would be written as -1.
            getSerializedSize();
            if (getAutorizedKeysList().size() > 0) {
                // Tag 10 is field 1 with wire type 2, a length-delimited packed block ((1 << 3) |
                // 2); it is written only when there are keys, so an empty list adds no bytes.
                output.writeRawVarint32(10);
                output.writeRawVarint32(autorizedKeysMemoizedSerializedSize);
            }
            // Each key goes out as a plain varint with no tag, because the packed block's single
            // tag and length cover all of them.
            for (int i = 0; i < autorizedKeys_.size(); i++) {
                output.writeUInt64NoTag(autorizedKeys_.get(i));
            }
            getUnknownFields().writeTo(output);
        }

        private int memoizedSerializedSize = -1;

        /**
         * The result is cached on the first call, which is only valid because the message is
         * immutable.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1)
                return size;

            size = 0;
            {
                // Example: keys [1, 300] take 1 + 2 varint bytes, so dataSize is 3; adding 1 tag
                // byte and 1 length byte gives 5.
                int dataSize = 0;
                for (int i = 0; i < autorizedKeys_.size(); i++) {
                    dataSize += com.google.protobuf.CodedOutputStream
                            .computeUInt64SizeNoTag(autorizedKeys_.get(i));
                }
                size += dataSize;
                // The tag and length bytes are counted only when the list is non-empty, matching
                // the condition in writeTo.
                if (!getAutorizedKeysList().isEmpty()) {
                    size += 1;
                    size += com.google.protobuf.CodedOutputStream
                            .computeInt32SizeNoTag(dataSize);
                }
                // Stored even for an empty list (as 0), so writeTo never reads a stale value.
                autorizedKeysMemoizedSerializedSize = dataSize;
            }
            // Unknown fields kept from parsing are written back after the keys, so they are
            // counted here too.
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        @java.lang.Override
        protected Object writeReplace() throws ObjectStreamException {
            // Java serialization goes through the replacement object supplied by GeneratedMessage
            // rather than this class's fields.
            return super.writeReplace();
        }

        public static RFIDKEYS parseFrom(com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // buildParsed cannot throw here for a missing field, since every message is
            // initialized; failures come from malformed bytes in mergeFrom.
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static RFIDKEYS parseFrom(com.google.protobuf.ByteString data,
                                         com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
        }

        public static RFIDKEYS parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static RFIDKEYS parseFrom(byte[] data,
                                         com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
        }

        public static RFIDKEYS parseFrom(InputStream input)
                throws IOException {
            return newBuilder().mergeFrom(input).buildParsed();
        }

        public static RFIDKEYS parseFrom(InputStream input,
                                         com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return newBuilder().mergeFrom(input, extensionRegistry)
                    .buildParsed();
        }

        public static RFIDKEYS parseDelimitedFrom(InputStream input)
                throws IOException {
            Builder builder = newBuilder();
            // mergeDelimitedFrom returns false when the stream is already at its end, and the
            // method then returns null instead of an empty message.
            if (builder.mergeDelimitedFrom(input)) {
                return builder.buildParsed();
            } else {
                return null;
            }
        }

        public static RFIDKEYS parseDelimitedFrom(InputStream input,
                                                  com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
                return builder.buildParsed();
            } else {
                return null;
            }
        }

        public static RFIDKEYS parseFrom(
                com.google.protobuf.CodedInputStream input) throws IOException {
            return newBuilder().mergeFrom(input).buildParsed();
        }

        public static RFIDKEYS parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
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

        public static Builder newBuilder(RFIDKEYS prototype) {
            // Copies the prototype's keys and unknown fields into a fresh builder; toBuilder
            // relies on this to produce an editable copy.
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        @java.lang.Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            // Gives the builder a parent to notify through onChanged when it is nested inside
            // another builder.
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Accumulates keys in a list it owns, then hands the list to a message in buildPartial;
         * the bit in bitField0_ tells whether the list is a private mutable copy.
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessage.Builder<Builder> implements
                RFIDKEYSOrBuilder {
            public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
                return RfidKeys.internal_static_RFIDKEYS_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return RfidKeys.internal_static_RFIDKEYS_fieldAccessorTable;
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                // The message has no sub-message fields, so there are no field builders to create
                // eagerly.
                if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
                }
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder clear() {
                // Dropping back to the shared empty list and clearing the bit means the next add
                // allocates a fresh ArrayList.
                super.clear();
                autorizedKeys_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                return this;
            }

            public Builder clone() {
                // buildPartial freezes this builder's list, so the clone and this builder share it
                // and each copies before its next write.
                return create().mergeFrom(buildPartial());
            }

            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
                return RFIDKEYS.getDescriptor();
            }

            public RFIDKEYS getDefaultInstanceForType() {
                return RFIDKEYS.getDefaultInstance();
            }

            public RFIDKEYS build() {
                RFIDKEYS result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            private RFIDKEYS buildParsed()
                    throws com.google.protobuf.InvalidProtocolBufferException {
                RFIDKEYS result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result)
                            .asInvalidProtocolBufferException();
                }
                return result;
            }

            public RFIDKEYS buildPartial() {
                RFIDKEYS result = new RFIDKEYS(this);
                // If the builder owns a mutable list, it is wrapped as unmodifiable and the
                // ownership bit is cleared, so later builder changes copy it instead of altering
                // the built message.
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    autorizedKeys_ = Collections.unmodifiableList(autorizedKeys_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                // The message and the builder now share this list; sharing is safe only because of
                // the copy-on-write step above.
                result.autorizedKeys_ = autorizedKeys_;
                onBuilt();
                return result;
            }

            public Builder mergeFrom(com.google.protobuf.Message other) {
                // Other message types go through the reflective merge in the superclass.
                if (other instanceof RFIDKEYS) {
                    return mergeFrom((RFIDKEYS) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(RFIDKEYS other) {
                // The default instance has nothing to add, so merging it changes nothing.
                if (other == RFIDKEYS.getDefaultInstance())
                    return this;
                if (!other.autorizedKeys_.isEmpty()) {
                    // An empty builder adopts the other message's list without copying; the
                    // cleared bit forces a copy before any later change.
                    if (autorizedKeys_.isEmpty()) {
                        autorizedKeys_ = other.autorizedKeys_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        // Appends after this builder's existing keys, so merging [1] into [2]
                        // gives [2, 1], and duplicates are kept.
                        ensureAutorizedKeysIsMutable();
                        autorizedKeys_.addAll(other.autorizedKeys_);
                    }
                    onChanged();
                }
                // Unknown fields from the other message are carried over so they survive a round
                // trip.
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Reads tags until the input ends, and accepts keys both one at a time and as packed
             * blocks, so either encoding of field 1 parses to the same list.
             */
            public Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                com.google.protobuf.UnknownFieldSet.Builder unknownFields = com.google.protobuf.UnknownFieldSet
                        .newBuilder(this.getUnknownFields());
                while (true) {
                    // readTag returns 0 at the end of the input; that ends the loop after the
                    // collected unknown fields are stored.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            this.setUnknownFields(unknownFields.build());
                            onChanged();
                            return this;
                        default: {
                            // Unrecognised fields are kept in unknownFields; a false result means
                            // an end-group tag ended this message.
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                this.setUnknownFields(unknownFields.build());
                                onChanged();
                                return this;
                            }
                            break;
                        }
                        // Tag 8 is field 1 as a single varint ((1 << 3) | 0), one key per tag.
                        case 8: {
                            ensureAutorizedKeysIsMutable();
                            autorizedKeys_.add(input.readUInt64());
                            break;
                        }
                        case 10: {
                            int length = input.readRawVarint32();
                            // The limit stops reads at the block's declared length, so a block of
                            // 3 bytes holding [1, 300] yields two keys and then the loop ends.
                            int limit = input.pushLimit(length);
                            while (input.getBytesUntilLimit() > 0) {
                                addAutorizedKeys(input.readUInt64());
                            }
                            input.popLimit(limit);
                            break;
                        }
                    }
                }
            }

            /**
             * Bit 0x1 set means autorizedKeys_ is an ArrayList owned by this builder and not
             * shared with any message.
             */
            private int bitField0_;

            // repeated uint64 AutorizedKeys = 1 [packed = true];
            private List<Long> autorizedKeys_ = Collections.emptyList();

            /**
             * Copy-on-write: the first change after sharing or clearing copies the list into a new
             * ArrayList and marks it owned.
             */
            private void ensureAutorizedKeysIsMutable() {
                if (!((bitField0_ & 0x00000001) == 0x00000001)) {
                    autorizedKeys_ = new ArrayList<Long>(autorizedKeys_);
                    bitField0_ |= 0x00000001;
                }
            }

            public List<Long> getAutorizedKeysList() {
                // Returns a read-only view, so callers cannot change the builder's list without
                // going through the setters.
                return Collections.unmodifiableList(autorizedKeys_);
            }

            public int getAutorizedKeysCount() {
                return autorizedKeys_.size();
            }

            public long getAutorizedKeys(int index) {
                return autorizedKeys_.get(index);
            }

            public Builder setAutorizedKeys(int index, long value) {
                ensureAutorizedKeysIsMutable();
                // The index must already exist; set does not grow the list.
                autorizedKeys_.set(index, value);
                onChanged();
                return this;
            }

            public Builder addAutorizedKeys(long value) {
                ensureAutorizedKeysIsMutable();
                autorizedKeys_.add(value);
                onChanged();
                return this;
            }

            public Builder addAllAutorizedKeys(
                    Iterable<? extends Long> values) {
                ensureAutorizedKeysIsMutable();
                // The superclass helper appends each value to the builder's own list, which was
                // made mutable just above.
                super.addAll(values, autorizedKeys_);
                onChanged();
                return this;
            }

            public Builder clearAutorizedKeys() {
                // Resets to the shared empty list instead of clearing in place, because the
                // current list may be shared with a built message.
                autorizedKeys_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
                return this;
            }

            // @@protoc_insertion_point(builder_scope:RFIDKEYS)
        }

        static {
            // Runs when the class loads, so getDefaultInstance never returns null.
            defaultInstance = new RFIDKEYS(true);
            defaultInstance.initFields();
        }

        // @@protoc_insertion_point(class_scope:RFIDKEYS)
    }

    /**
     * Set once by the descriptor assigner in the static block below; the message and builder read
     * them for reflection.
     */
    private static com.google.protobuf.Descriptors.Descriptor internal_static_RFIDKEYS_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_RFIDKEYS_fieldAccessorTable;

    public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    private static com.google.protobuf.Descriptors.FileDescriptor descriptor;

    static {
        // The serialized descriptor of the .proto file that declares this message, split into
        // string literals.
        String[] descriptorData = {
                "\nIru/evvalix/configurator/terminal/workflo"
                        + "w/data/generation2/RfidKeys.proto\"%\n\010RFIDKEY"
                        + "S\022\031\n\rAutorizedKeys\030\001 \003(\004B\002\020\001"};
        // Called once the file descriptor is built; it stores the root and derives the message
        // descriptor and accessor table from it.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(
                    Descriptors.FileDescriptor root) {
                descriptor = root;
                internal_static_RFIDKEYS_descriptor = getDescriptor()
                        .getMessageTypes().get(0);
                // The field name must match the descriptor so reflective getters and setters find
                // getAutorizedKeysList and the builder methods.
                internal_static_RFIDKEYS_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                        internal_static_RFIDKEYS_descriptor,
                        new String[]{"AutorizedKeys",},
                        RFIDKEYS.class, RFIDKEYS.Builder.class);
                return null;
            }
        };
        // The empty array means the descriptor depends on no other proto files.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(
                        descriptorData,
                        new Descriptors.FileDescriptor[]{}, assigner);
    }
}

package ru.evvalix.configurator.terminal.workflow.data;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ExtendedParameters {
	/**
	 * These are filled in when the file's descriptor is set up. getDescriptor and
	 * internalGetFieldAccessorTable return null until then.
	 */
	private static Descriptors.Descriptor internal_static_ExtStnReg_GSM_SETT_descriptor;
	private static GeneratedMessage.FieldAccessorTable internal_static_ExtStnReg_GSM_SETT_fieldAccessorTable;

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
	 * Protobuf type {@code ExtStnReg}
	 */
	public static final class ExtStnReg extends GeneratedMessage implements ExtStnRegOrBuilder {
		private int bitField0_;

		public interface GSM_SETTOrBuilder extends MessageOrBuilder {

			// optional uint64 ICCID0 = 1;
			boolean hasICCID0();

			long getICCID0();

			// optional uint32 SIM0SETTINGS = 2;
			boolean hasSIM0SETTINGS();

			int getSIM0SETTINGS();

			// repeated uint32 SIM0ROAMINGLIST = 3;
			List<Integer> getSIM0ROAMINGLISTList();

			int getSIM0ROAMINGLISTCount();

			int getSIM0ROAMINGLIST(int index);

			// optional uint64 ICCID1 = 4;
			boolean hasICCID1();

			long getICCID1();

			// optional uint32 SIM1SETTINGS = 5;
			boolean hasSIM1SETTINGS();

			int getSIM1SETTINGS();

			// repeated uint32 SIM1ROAMINGLIST = 6;
			List<Integer> getSIM1ROAMINGLISTList();

			int getSIM1ROAMINGLISTCount();

			int getSIM1ROAMINGLIST(int index);

			// optional uint32 SIMSTATUS = 7;
			boolean hasSIMSTATUS();

			int getSIMSTATUS();

			// optional bytes gprsLogin = 8;
			boolean hasGprsLogin();

			ByteString getGprsLogin();

			// optional bytes gprsPassw = 9;
			boolean hasGprsPassw();

			ByteString getGprsPassw();
		}

		/**
		 * Protobuf type {@code ExtStnReg.GSM_SETT}
		 */
		public static final class GSM_SETT extends GeneratedMessage implements GSM_SETTOrBuilder {
			private int bitField0_;
			// optional uint64 ICCID0 = 1;
			private long iCCID0_;

			// optional uint32 SIM0SETTINGS = 2;
			private int sIM0SETTINGS_;

			// repeated uint32 SIM0ROAMINGLIST = 3;
			private List<Integer> sIM0ROAMINGLIST_;

			// optional uint64 ICCID1 = 4;
			private long iCCID1_;

			// optional uint32 SIM1SETTINGS = 5;
			private int sIM1SETTINGS_;

			// repeated uint32 SIM1ROAMINGLIST = 6;
			private List<Integer> sIM1ROAMINGLIST_;

			// optional uint32 SIMSTATUS = 7;
			private int sIMSTATUS_;

			// optional bytes gprsLogin = 8;
			private ByteString gprsLogin_;

			// optional bytes gprsPassw = 9;
			private ByteString gprsPassw_;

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
	}

}

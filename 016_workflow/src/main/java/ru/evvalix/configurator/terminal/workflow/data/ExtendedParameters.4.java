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
import java.util.Collections;
import java.util.List;

public final class ExtendedParameters {
	private static Descriptors.Descriptor internal_static_ExtStnReg_Extended_descriptor;
	private static GeneratedMessage.FieldAccessorTable internal_static_ExtStnReg_Extended_fieldAccessorTable;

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

	public static final class ExtStnReg extends com.google.protobuf.GeneratedMessage
			implements ExtStnRegOrBuilder {
		private int bitField0_;

		public static final class Extended extends com.google.protobuf.GeneratedMessage
				implements ExtendedOrBuilder {
			private int bitField0_;
			// optional bytes pwdID = 1;
			private com.google.protobuf.ByteString pwdID_;
			// optional uint32 enPwdID = 2;
			private int enPwdID_;
			// optional uint32 CANSettings = 3;
			private int cANSettings_;
			// optional uint32 RSSettings = 4;
			private int rSSettings_;
			// optional uint32 accelParams = 5;
			private int accelParams_;
			// repeated float accelDangThs = 6;
			private java.util.List<java.lang.Float> accelDangThs_;
			// repeated float accelCrashThs = 7;
			private java.util.List<java.lang.Float> accelCrashThs_;
			// optional uint32 fuelTank = 8;
			private int fuelTank_;
			// repeated uint64 tempSensNum = 9;
			private java.util.List<java.lang.Long> tempSensNum_;
			// repeated float accelFilter = 10;
			private java.util.List<java.lang.Float> accelFilter_;
			// optional uint32 PP01Amount = 11;
			private int pP01Amount_;
			// optional uint32 digitalOutput = 12;
			private int digitalOutput_;
			// optional uint32 RSBaud = 13;
			private int rSBaud_;
			// optional uint32 srv1ProtoSel = 14;
			private int srv1ProtoSel_;
			// optional uint32 egtsTID = 15;
			private int egtsTID_;
			// optional uint32 srv2ProtoSel = 16;
			private int srv2ProtoSel_;
			// optional uint32 srv2Port = 17;
			private int srv2Port_;
			// optional bytes srv2Addr = 18;
			private com.google.protobuf.ByteString srv2Addr_;
			// optional uint32 LLSnum = 19;
			private int lLSnum_;
			// optional float ignitionLevel = 20;
			private float ignitionLevel_;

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
			}
		}
	}
}

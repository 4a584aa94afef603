package ru.evvalix.configurator.terminal.workflow.data;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.MessageOrBuilder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Outer holder for the extended-parameter message types; it only nests types and holds no state of
 * its own.
 */
public final class ExtendedParameters {

    /**
     * Read-only view shared by the ExtStnReg message and its builder. Each has/get pair reports
     * whether the nested section was set and what it holds.
     */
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

    /**
     * Message carrying the NonMdf, Extended and GSM_SETT sections. Its own bitField0_ records
     * which sections are present.
     */
    public static final class ExtStnReg extends GeneratedMessage implements ExtStnRegOrBuilder {
        private int bitField0_;

        /**
         * Extended parameter block. Scalar and bytes fields each have a presence bit. Repeated
         * float and long fields are held as lists whose length is the element count.
         */
        public static final class Extended extends GeneratedMessage implements ExtendedOrBuilder {
            private int bitField0_;
            private ByteString pwdID_;
            private int enPwdID_;
            private int cANSettings_;
            private int rSSettings_;
            private int accelParams_;
            private List<Float> accelDangThs_;
            private List<Float> accelCrashThs_;
            private int fuelTank_;
            private List<Long> tempSensNum_;
            private List<Float> accelFilter_;
            private int pP01Amount_;
            private int digitalOutput_;
            private int rSBaud_;
            private int srv1ProtoSel_;
            private int egtsTID_;
            private int srv2ProtoSel_;
            private int srv2Port_;
            private ByteString srv2Addr_;
            private int lLSnum_;
            private float ignitionLevel_;

            /**
             * Mutable builder for Extended. Presence bits run from 0x00000001 for pwdID_ up to
             * 0x00080000 for ignitionLevel_, in field order. The list fields use 0x20, 0x40, 0x100
             * and 0x200. Changing a field's bit would mix its presence up with another field.
             */
            public static final class Builder extends
                    GeneratedMessage.Builder<Extended.Builder>
                    implements ExtendedOrBuilder {
                // One presence bit per field; for repeated fields the bit marks a private mutable copy.
                private int bitField0_;
                /**
                 * Starts as the empty byte string, so a getter never returns null before a set.
                 */
                private ByteString pwdID_ = ByteString.EMPTY;
                private int enPwdID_;
                private int cANSettings_;
                private int rSSettings_;
                private int accelParams_;
                /**
                 * All four lists start as the shared immutable empty list. The ensure...IsMutable
                 * helpers replace it with a private ArrayList before the first write.
                 */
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

                @Override
                public GeneratedMessage.Builder clone() {
                    return clone_2();
                }
            }
        }
    }
}

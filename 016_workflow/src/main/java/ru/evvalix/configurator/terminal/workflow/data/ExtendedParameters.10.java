package ru.evvalix.configurator.terminal.workflow.data;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.MessageOrBuilder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ExtendedParameters {

    /**
     * Holder of static members only; not meant to be instantiated.
     */
    private ExtendedParameters() {
    }

    /**
     * No extensions are added to the registry; the call leaves it unchanged.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    public static final class ExtStnReg extends
            GeneratedMessage implements ExtStnRegOrBuilder {

        public static final class NonMdf extends
                GeneratedMessage implements NonMdfOrBuilder {

            /**
             * Presence bits for the built message; bit positions follow the field order below, one
             * bit per field.
             */
            private int bitField0_;
            private int fGPST_;
            private int serial_;
            private int hours_;
            private long iCCID_;
            private int archEndNN_;
            private int cSTimeSsn_;
            private int pppTrfInp_;
            private int pppTrfOut_;
            private List<Long> tempSensID_;
            private List<Integer> tempValue_;
            private int passengerIn_;
            private int passengerOut_;
            private List<Float> accelFwdVect_;
            private List<Float> accelDownVect_;
            private int accelStatus_;
            private int egtsNN_;
            private float egtsODM_;
            private int doorsMask_;
            private int driverStatus_;

            /**
             * Mutable builder for NonMdf. Each optional field owns one bit in bitField0_, from
             * 0x00000001 (fGPST) to 0x00040000 (driverStatus), 19 bits in all, so the single int
             * has room for 13 more before a second bit field is needed.
             */
            public static final class Builder extends
                    GeneratedMessage.Builder<Builder> implements NonMdfOrBuilder {

                // One bit per field: set when an optional field has a value or a
                // repeated field's list has been made mutable.
                private int bitField0_;

                @Override
                public boolean hasFGPST() {
                    // Presence is read from the bit, not from the value: after setFGPST(0) this
                    // returns true even though getFGPST() also returns 0 when unset.
                    return ((bitField0_ & 0x00000001) == 0x00000001);
                }

                @Override
                public int getFGPST() {
                    return fGPST_;
                }

                /**
                 * Sets the presence bit before storing so hasFGPST() and getFGPST() agree;
                 * onChanged() notifies a parent builder that this nested builder was modified.
                 */
                public Builder setFGPST(int value) {
                    bitField0_ |= 0x00000001;
                    fGPST_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearFGPST() {
                    // Clearing resets both the bit and the value to the default 0, so a cleared
                    // field reads the same as one never set.
                    bitField0_ = (bitField0_ & ~0x00000001);
                    fGPST_ = 0;
                    onChanged();
                    return this;
                }

                private int fGPST_;

                @Override
                public boolean hasSerial() {
                    return ((bitField0_ & 0x00000002) == 0x00000002);
                }

                @Override
                public int getSerial() {
                    return serial_;
                }

                public Builder setSerial(int value) {
                    bitField0_ |= 0x00000002;
                    serial_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearSerial() {
                    bitField0_ = (bitField0_ & ~0x00000002);
                    serial_ = 0;
                    onChanged();
                    return this;
                }

                private int serial_;

                @Override
                public boolean hasHours() {
                    return ((bitField0_ & 0x00000004) == 0x00000004);
                }

                @Override
                public int getHours() {
                    return hours_;
                }

                public Builder setHours(int value) {
                    bitField0_ |= 0x00000004;
                    hours_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearHours() {
                    bitField0_ = (bitField0_ & ~0x00000004);
                    hours_ = 0;
                    onChanged();
                    return this;
                }

                private int hours_;

                @Override
                public boolean hasICCID() {
                    return ((bitField0_ & 0x00000008) == 0x00000008);
                }

                @Override
                public long getICCID() {
                    return iCCID_;
                }

                /**
                 * iCCID is the only 64-bit scalar here; its default on clear is 0L.
                 */
                public Builder setICCID(long value) {
                    bitField0_ |= 0x00000008;
                    iCCID_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearICCID() {
                    bitField0_ = (bitField0_ & ~0x00000008);
                    iCCID_ = 0L;
                    onChanged();
                    return this;
                }

                private long iCCID_;

                @Override
                public boolean hasArchEndNN() {
                    return ((bitField0_ & 0x00000010) == 0x00000010);
                }

                @Override
                public int getArchEndNN() {
                    return archEndNN_;
                }

                public Builder setArchEndNN(int value) {
                    bitField0_ |= 0x00000010;
                    archEndNN_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearArchEndNN() {
                    bitField0_ = (bitField0_ & ~0x00000010);
                    archEndNN_ = 0;
                    onChanged();
                    return this;
                }

                private int archEndNN_;

                @Override
                public boolean hasCSTimeSsn() {
                    return ((bitField0_ & 0x00000020) == 0x00000020);
                }

                @Override
                public int getCSTimeSsn() {
                    return cSTimeSsn_;
                }

                public Builder setCSTimeSsn(int value) {
                    bitField0_ |= 0x00000020;
                    cSTimeSsn_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearCSTimeSsn() {
                    bitField0_ = (bitField0_ & ~0x00000020);
                    cSTimeSsn_ = 0;
                    onChanged();
                    return this;
                }

                private int cSTimeSsn_;

                @Override
                public boolean hasPppTrfInp() {
                    return ((bitField0_ & 0x00000040) == 0x00000040);
                }

                @Override
                public int getPppTrfInp() {
                    return pppTrfInp_;
                }

                public Builder setPppTrfInp(int value) {
                    bitField0_ |= 0x00000040;
                    pppTrfInp_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearPppTrfInp() {
                    bitField0_ = (bitField0_ & ~0x00000040);
                    pppTrfInp_ = 0;
                    onChanged();
                    return this;
                }

                private int pppTrfInp_;

                @Override
                public boolean hasPppTrfOut() {
                    return ((bitField0_ & 0x00000080) == 0x00000080);
                }

                @Override
                public int getPppTrfOut() {
                    return pppTrfOut_;
                }

                public Builder setPppTrfOut(int value) {
                    bitField0_ |= 0x00000080;
                    pppTrfOut_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearPppTrfOut() {
                    bitField0_ = (bitField0_ & ~0x00000080);
                    pppTrfOut_ = 0;
                    onChanged();
                    return this;
                }

                private int pppTrfOut_;

                private List<Long> tempSensID_ = Collections.emptyList();

                /**
                 * Copy-on-write guard: until bit 0x00000100 is set, tempSensID_ may be the shared
                 * immutable Collections.emptyList(), so every mutator calls this before touching
                 * the list. The copy happens once; later calls see the bit and reuse the same
                 * ArrayList.
                 */
                private void ensureTempSensIDIsMutable() {
                    if ((bitField0_ & 0x00000100) != 0x00000100) {
                        tempSensID_ = new ArrayList<Long>(tempSensID_);
                        bitField0_ |= 0x00000100;
                    }
                }

                @Override
                public List<Long> getTempSensIDList() {
                    // Callers get a read-only view over the live list, so later builder changes
                    // show through it but the view itself cannot be used to edit the builder.
                    return java.util.Collections.unmodifiableList(tempSensID_);
                }

                @Override
                public int getTempSensIDCount() {
                    return tempSensID_.size();
                }

                @Override
                public long getTempSensID(int index) {
                    // Throws IndexOutOfBoundsException for index outside 0..count-1; the Long is
                    // unboxed to a primitive.
                    return tempSensID_.get(index);
                }

                /**
                 * Replaces an existing element only; index must already exist, so this cannot grow
                 * the list. Use addTempSensID to append.
                 */
                public Builder setTempSensID(int index, long value) {
                    ensureTempSensIDIsMutable();
                    tempSensID_.set(index, value);
                    onChanged();
                    return this;
                }

                public Builder addTempSensID(long value) {
                    ensureTempSensIDIsMutable();
                    tempSensID_.add(value);
                    onChanged();
                    return this;
                }

                /**
                 * Ensures a private copy first, then appends every element through the base-class
                 * helper, which also handles a collection argument as a whole.
                 */
                public Builder addAllTempSensID(Iterable<? extends Long> values) {
                    ensureTempSensIDIsMutable();
                    super.addAll(values, tempSensID_);
                    onChanged();
                    return this;
                }

                public Builder clearTempSensID() {
                    // Clearing a repeated field swaps back to the immutable empty list and drops
                    // the mutability bit, so the next add or set makes a fresh copy instead of
                    // writing into the shared empty list.
                    tempSensID_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000100);
                    onChanged();
                    return this;
                }

                private List<Integer> tempValue_ = Collections.emptyList();

                /**
                 * Same copy-on-write rule as for tempSensID_, keyed on bit 0x00000200; skipping
                 * this call before set or add would hit the immutable empty list and throw
                 * UnsupportedOperationException.
                 */
                private void ensureTempValueIsMutable() {
                    if ((bitField0_ & 0x00000200) != 0x00000200) {
                        tempValue_ = new ArrayList<Integer>(tempValue_);
                        bitField0_ |= 0x00000200;
                    }
                }

                @Override
                public List<Integer> getTempValueList() {
                    return java.util.Collections.unmodifiableList(tempValue_);
                }

                @Override
                public int getTempValueCount() {
                    return tempValue_.size();
                }

                @Override
                public int getTempValue(int index) {
                    return tempValue_.get(index);
                }

                /**
                 * Index must be within the current tempValue list; this never extends it.
                 */
                public Builder setTempValue(int index, int value) {
                    ensureTempValueIsMutable();
                    tempValue_.set(index, value);
                    onChanged();
                    return this;
                }

                public Builder addTempValue(int value) {
                    ensureTempValueIsMutable();
                    tempValue_.add(value);
                    onChanged();
                    return this;
                }

                public Builder addAllTempValue(Iterable<? extends Integer> values) {
                    ensureTempValueIsMutable();
                    super.addAll(values, tempValue_);
                    onChanged();
                    return this;
                }

                public Builder clearTempValue() {
                    tempValue_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000200);
                    onChanged();
                    return this;
                }

                @Override
                public boolean hasPassengerIn() {
                    return ((bitField0_ & 0x00000400) == 0x00000400);
                }

                @Override
                public int getPassengerIn() {
                    return passengerIn_;
                }

                public Builder setPassengerIn(int value) {
                    bitField0_ |= 0x00000400;
                    passengerIn_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearPassengerIn() {
                    bitField0_ = (bitField0_ & ~0x00000400);
                    passengerIn_ = 0;
                    onChanged();
                    return this;
                }

                private int passengerIn_;

                @Override
                public boolean hasPassengerOut() {
                    return ((bitField0_ & 0x00000800) == 0x00000800);
                }

                @Override
                public int getPassengerOut() {
                    return passengerOut_;
                }

                public Builder setPassengerOut(int value) {
                    bitField0_ |= 0x00000800;
                    passengerOut_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearPassengerOut() {
                    bitField0_ = (bitField0_ & ~0x00000800);
                    passengerOut_ = 0;
                    onChanged();
                    return this;
                }

                private int passengerOut_;

                private List<Float> accelFwdVect_ = Collections.emptyList();

                /**
                 * Copy-on-write for accelFwdVect_, keyed on bit 0x00001000; the bit here marks the
                 * list as privately owned, not that the field has a value.
                 */
                private void ensureAccelFwdVectIsMutable() {
                    if ((bitField0_ & 0x00001000) != 0x00001000) {
                        accelFwdVect_ = new ArrayList<Float>(accelFwdVect_);
                        bitField0_ |= 0x00001000;
                    }
                }

                @Override
                public List<Float> getAccelFwdVectList() {
                    return java.util.Collections.unmodifiableList(accelFwdVect_);
                }

                @Override
                public int getAccelFwdVectCount() {
                    return accelFwdVect_.size();
                }

                @Override
                public float getAccelFwdVect(int index) {
                    return accelFwdVect_.get(index);
                }

                /**
                 * Replaces one component at an existing index; the list is not resized.
                 */
                public Builder setAccelFwdVect(int index, float value) {
                    ensureAccelFwdVectIsMutable();
                    accelFwdVect_.set(index, value);
                    onChanged();
                    return this;
                }

                public Builder addAccelFwdVect(float value) {
                    ensureAccelFwdVectIsMutable();
                    accelFwdVect_.add(value);
                    onChanged();
                    return this;
                }

                public Builder addAllAccelFwdVect(Iterable<? extends Float> values) {
                    ensureAccelFwdVectIsMutable();
                    super.addAll(values, accelFwdVect_);
                    onChanged();
                    return this;
                }

                public Builder clearAccelFwdVect() {
                    accelFwdVect_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00001000);
                    onChanged();
                    return this;
                }

                private List<Float> accelDownVect_ = Collections.emptyList();

                /**
                 * Copy-on-write for accelDownVect_, keyed on bit 0x00002000; must run before any
                 * mutation of the list.
                 */
                private void ensureAccelDownVectIsMutable() {
                    if ((bitField0_ & 0x00002000) != 0x00002000) {
                        accelDownVect_ = new ArrayList<Float>(accelDownVect_);
                        bitField0_ |= 0x00002000;
                    }
                }

                @Override
                public List<Float> getAccelDownVectList() {
                    return java.util.Collections.unmodifiableList(accelDownVect_);
                }

                @Override
                public int getAccelDownVectCount() {
                    return accelDownVect_.size();
                }

                @Override
                public float getAccelDownVect(int index) {
                    return accelDownVect_.get(index);
                }

                public Builder setAccelDownVect(int index, float value) {
                    ensureAccelDownVectIsMutable();
                    accelDownVect_.set(index, value);
                    onChanged();
                    return this;
                }

                public Builder addAccelDownVect(float value) {
                    ensureAccelDownVectIsMutable();
                    accelDownVect_.add(value);
                    onChanged();
                    return this;
                }

                public Builder addAllAccelDownVect(Iterable<? extends Float> values) {
                    ensureAccelDownVectIsMutable();
                    super.addAll(values, accelDownVect_);
                    onChanged();
                    return this;
                }

                public Builder clearAccelDownVect() {
                    accelDownVect_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00002000);
                    onChanged();
                    return this;
                }

                @Override
                public boolean hasAccelStatus() {
                    return ((bitField0_ & 0x00004000) == 0x00004000);
                }

                @Override
                public int getAccelStatus() {
                    return accelStatus_;
                }

                public Builder setAccelStatus(int value) {
                    bitField0_ |= 0x00004000;
                    accelStatus_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearAccelStatus() {
                    bitField0_ = (bitField0_ & ~0x00004000);
                    accelStatus_ = 0;
                    onChanged();
                    return this;
                }

                private int accelStatus_;

                @Override
                public boolean hasEgtsNN() {
                    return ((bitField0_ & 0x00008000) == 0x00008000);
                }

                @Override
                public int getEgtsNN() {
                    return egtsNN_;
                }

                public Builder setEgtsNN(int value) {
                    bitField0_ |= 0x00008000;
                    egtsNN_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearEgtsNN() {
                    bitField0_ = (bitField0_ & ~0x00008000);
                    egtsNN_ = 0;
                    onChanged();
                    return this;
                }

                private int egtsNN_;

                @Override
                public boolean hasEgtsODM() {
                    return ((bitField0_ & 0x00010000) == 0x00010000);
                }

                @Override
                public float getEgtsODM() {
                    return egtsODM_;
                }

                /**
                 * egtsODM is the only float scalar; clear resets it to 0F, and presence is still
                 * tracked by bit 0x00010000 rather than the value.
                 */
                public Builder setEgtsODM(float value) {
                    bitField0_ |= 0x00010000;
                    egtsODM_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearEgtsODM() {
                    bitField0_ = (bitField0_ & ~0x00010000);
                    egtsODM_ = 0F;
                    onChanged();
                    return this;
                }

                private float egtsODM_;

                @Override
                public boolean hasDoorsMask() {
                    return ((bitField0_ & 0x00020000) == 0x00020000);
                }

                @Override
                public int getDoorsMask() {
                    return doorsMask_;
                }

                /**
                 * The whole int is stored as given; individual bits are not checked here.
                 */
                public Builder setDoorsMask(int value) {
                    bitField0_ |= 0x00020000;
                    doorsMask_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearDoorsMask() {
                    bitField0_ = (bitField0_ & ~0x00020000);
                    doorsMask_ = 0;
                    onChanged();
                    return this;
                }

                private int doorsMask_;

                @Override
                public boolean hasDriverStatus() {
                    return ((bitField0_ & 0x00040000) == 0x00040000);
                }

                @Override
                public int getDriverStatus() {
                    return driverStatus_;
                }

                public Builder setDriverStatus(int value) {
                    bitField0_ |= 0x00040000;
                    driverStatus_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearDriverStatus() {
                    bitField0_ = (bitField0_ & ~0x00040000);
                    driverStatus_ = 0;
                    onChanged();
                    return this;
                }

                private int driverStatus_;

                /**
                 * Returns a copy typed as NonMdf.Builder by delegating to clone_2().
                 */
                @Override
                public NonMdf.Builder clone() {
                    return clone_2();
                }
            }
        }

        /**
         * Read access shared by NonMdf and its Builder. Scalar fields pair a has-check with a
         * getter; repeated fields expose list, count and indexed getters and have no has-check,
         * since an empty list stands for absence.
         */
        public interface NonMdfOrBuilder extends
                MessageOrBuilder {
            boolean hasFGPST();
            int getFGPST();

            boolean hasSerial();
            int getSerial();

            boolean hasHours();
            int getHours();

            boolean hasICCID();
            long getICCID();

            boolean hasArchEndNN();
            int getArchEndNN();

            boolean hasCSTimeSsn();
            int getCSTimeSsn();

            boolean hasPppTrfInp();
            int getPppTrfInp();

            boolean hasPppTrfOut();
            int getPppTrfOut();

            /**
             * Repeated field: getTempSensIDCount() equals the size of the list, and the indexed
             * getter takes 0..count-1.
             */
            List<Long> getTempSensIDList();
            int getTempSensIDCount();
            long getTempSensID(int index);

            List<Integer> getTempValueList();
            int getTempValueCount();
            int getTempValue(int index);

            boolean hasPassengerIn();
            int getPassengerIn();

            boolean hasPassengerOut();
            int getPassengerOut();

            List<Float> getAccelFwdVectList();
            int getAccelFwdVectCount();
            float getAccelFwdVect(int index);

            List<Float> getAccelDownVectList();
            int getAccelDownVectCount();
            float getAccelDownVect(int index);

            boolean hasAccelStatus();
            int getAccelStatus();

            boolean hasEgtsNN();
            int getEgtsNN();

            boolean hasEgtsODM();
            float getEgtsODM();

            boolean hasDoorsMask();
            int getDoorsMask();

            boolean hasDriverStatus();
            int getDriverStatus();
        }

        private int bitField0_;
    }

    private static Descriptors.FileDescriptor descriptor;

    /**
     * Returns the stored file descriptor; it stays null unless descriptor is assigned elsewhere in
     * this class.
     */
    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Read access for ExtStnReg's three sub-messages. Each has a has-check, a getter for the built
     * message, and an OrBuilder getter usable on either a message or a builder.
     */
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
}

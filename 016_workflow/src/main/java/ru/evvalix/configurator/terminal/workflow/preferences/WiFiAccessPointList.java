/*
 * Keeps up to ten access-point names in fixed slots, with an enabled flag per slot, a count of
 * active leading slots and a flag for an over-long total, and exchanges them as one comma-joined
 * UTF-8 string. writeExternal joins the names through codeString and writes a header with code
 * 0xB1 and a length, then the bytes and a zero. readExternal empties every slot and reads a length
 * byte and that many bytes; parseString then spreads the pieces over the slots before setting the
 * active count. Each name setter reruns checkLimit and recomputes its slot's flag from the name
 * and activePoints, so the order of these calls shapes the flags.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Iterator;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

public class WiFiAccessPointList extends AbstractUniversalPart {
    /**
     * Used for encoding on write, decoding on read and for every byte count, so all limits here
     * are in UTF-8 bytes, not characters; for example "Café" counts 5.
     */
    protected final String DEFAULT_ENCODING = "UTF-8";
    private static final byte CODE            = (byte) 0xB1;
    /**
     * Limits are checked against MAX_LENGTH - 1, so the joined names must stay at or below 126
     * bytes; getMaxLengthWithoutZero reports this value unchanged.
     */
    public static final int   MAX_LENGTH      = 128;

    private String wifiPoint0 = "";
    private String wifiPoint1 = "";
    private String wifiPoint2 = "";
    private String wifiPoint3 = "";
    private String wifiPoint4 = "";
    private String wifiPoint5 = "";
    private String wifiPoint6 = "";
    private String wifiPoint7 = "";
    private String wifiPoint8 = "";
    private String wifiPoint9 = "";

    /**
     * Per-slot flags, written by each name setter (true when the name is non-empty or the slot
     * index is below activePoints) and by setToActive.
     */
    private boolean wifiPoint0Enabled;
    private boolean wifiPoint1Enabled;
    private boolean wifiPoint2Enabled;
    private boolean wifiPoint3Enabled;
    private boolean wifiPoint4Enabled;
    private boolean wifiPoint5Enabled;
    private boolean wifiPoint6Enabled;
    private boolean wifiPoint7Enabled;
    private boolean wifiPoint8Enabled;
    private boolean wifiPoint9Enabled;

    /**
     * Count of leading slots in use, kept in 0..10 by setActivePoints; the name setters read it to
     * decide their slot's flag.
     */
    private int     activePoints;

    /**
     * True when the names counted by checkLimit reach 127 bytes or more; codeString applies the
     * limit on its own by dropping names that do not fit.
     */
    private boolean invalidLength;

    @Override
    public byte getCode()
    {
        return CODE;
    }

    @Override
    public void writeExternal( ObjectOutput out ) throws IOException
    {
        // codeString holds the text to at most 126 bytes, so codedBytes.length + 1 is at most 127
        // and the cast to byte cannot turn negative; the +1 counts the zero written last.
        String codedString = codeString();
        byte[] codedBytes = codedString.getBytes( DEFAULT_ENCODING );

        writeHeader( out, getCode(), ( byte ) ( codedBytes.length + 1 ) );
        out.write( codedBytes );
        out.write( 0x00 );
    }

    @Override
    public void readExternal( ObjectInput in ) throws IOException, ClassNotFoundException
    {
        // Empties all ten names first so slots beyond the last received piece do not keep earlier
        // names; activePoints keeps its old value until parseString sets it.
        clear();

        // The first byte gives the count of bytes that follow and sizes the buffer; a count of 0
        // gives an empty string.
        int readable = readUByte( in );
        byte[] buffer = new byte[ readable ];

        in.read( buffer );
        String string = new String( buffer, DEFAULT_ENCODING );
        parseString( string );
    }

    /**
     * Each call goes through the setter, so listeners get events and flags are recomputed; with
     * activePoints still at its old value, slot i stays enabled when i is below it.
     */
    private void clear()
    {
        setWifiPoint0( "" );
        setWifiPoint1( "" );
        setWifiPoint2( "" );
        setWifiPoint3( "" );
        setWifiPoint4( "" );
        setWifiPoint5( "" );
        setWifiPoint6( "" );
        setWifiPoint7( "" );
        setWifiPoint8( "" );
        setWifiPoint9( "" );
    }

    /**
     * Joins the non-empty names in slot order. Each name is added only while the result stays
     * under MAX_LENGTH - 1 (127) bytes of UTF-8. An empty slot leaves no empty entry between
     * commas.
     */
    private String codeString()
    {
        String string = "";

        // Slots are walked from 0 to 9, so earlier slots win when space runs out: with ten 20-byte
        // names, slot 0 uses 20 bytes and each later one 21, slots 0 to 5 reach 125 bytes, and
        // slot 6 would make 146 and is skipped, as are the rest.
        for( int i = 0; i < 10; i++ ) {

            switch( i ) {
            case 0:
                // Slot 0 needs no comma, so its own byte length alone must stay under 127; a
                // longer name is dropped and joining goes on with slot 1.
                if( getWifiPoint0().length() > 0 && byteLength( getWifiPoint0() ) < ( MAX_LENGTH - 1 ) ) {
                    string += getWifiPoint0();
                }
                break;
            case 1:
                // If slot 0 was empty or dropped, the first name accepted here still gets a
                // leading comma: slot 0 empty and slot 1 "A" give ",A", which parseString reads
                // back as an empty slot 0 and A in slot 1.
                if( getWifiPoint1().length() > 0 ) {

                    // The +1 counts the comma. For example, 120 bytes already joined plus a
                    // 5-byte name gives 126, which is under 127 and is accepted, while a 6-byte
                    // name gives 127 and is skipped.
                    if( ( byteLength( string ) + byteLength( getWifiPoint1() ) + 1 ) < ( MAX_LENGTH - 1 ) ) {
                        string += "," + getWifiPoint1();
                    }
                }
                break;
            case 2:
                if( getWifiPoint2().length() > 0 ) {

                    // A name that does not fit is skipped, yet later shorter names are still
                    // tried, so the result can leave out a middle name and keep the ones after it.
                    if( ( byteLength( string ) + byteLength( getWifiPoint2() ) + 1 ) < ( MAX_LENGTH - 1 ) ) {
                        string += "," + getWifiPoint2();
                    }
                }
                break;
            case 3:
                if( getWifiPoint3().length() > 0 ) {

                    if( ( byteLength( string ) + byteLength( getWifiPoint3() ) + 1 ) < ( MAX_LENGTH - 1 ) ) {
                        string += "," + getWifiPoint3();
                    }
                }
                break;
            case 4:
                if( getWifiPoint4().length() > 0 ) {

                    if( ( byteLength( string ) + byteLength( getWifiPoint4() ) + 1 ) < ( MAX_LENGTH - 1 ) ) {
                        string += "," + getWifiPoint4();
                    }
                }
                break;
            case 5:
                if( getWifiPoint5().length() > 0 ) {

                    if( ( byteLength( string ) + byteLength( getWifiPoint5() ) + 1 ) < ( MAX_LENGTH - 1 ) ) {
                        string += "," + getWifiPoint5();
                    }
                }
                break;
            case 6:
                if( getWifiPoint6().length() > 0 ) {

                    if( ( byteLength( string ) + byteLength( getWifiPoint6() ) + 1 ) < ( MAX_LENGTH - 1 ) ) {
                        string += "," + getWifiPoint6();
                    }
                }
                break;
            case 7:
                if( getWifiPoint7().length() > 0 ) {

                    if( ( byteLength( string ) + byteLength( getWifiPoint7() ) + 1 ) < ( MAX_LENGTH - 1 ) ) {
                        string += "," + getWifiPoint7();
                    }
                }
                break;
            case 8:
                if( getWifiPoint8().length() > 0 ) {

                    if( ( byteLength( string ) + byteLength( getWifiPoint8() ) + 1 ) < ( MAX_LENGTH - 1 ) ) {
                        string += "," + getWifiPoint8();
                    }
                }
                break;
            case 9:
                if( getWifiPoint9().length() > 0 ) {

                    if( ( byteLength( string ) + byteLength( getWifiPoint9() ) + 1 ) < ( MAX_LENGTH - 1 ) ) {
                        string += "," + getWifiPoint9();
                    }
                }
                break;
            }
        }

        // An all-empty list gives the empty string, which writeExternal sends as a length of 1
        // followed by just the zero.
        return string;
    }

    private void parseString( String string )
    {
        // The pattern splits on commas and trims whitespace on both sides of each comma but not at
        // the ends of the string; split drops trailing empty pieces, while an empty input still
        // yields one empty piece.
        Iterator<String> iterator = Arrays.asList( string.split( "\\s*,\\s*" ) ).iterator();
        int i = 0;

        while( iterator.hasNext() ) {
            String point = iterator.next();

            // Pieces go to slots in string order, so a name's slot comes from its position in the
            // string; pieces past the tenth are ignored but still counted in i.
            switch( i++ ) {
            case 0:
                setWifiPoint0( point );
                break;
            case 1:
                setWifiPoint1( point );
                break;
            case 2:
                setWifiPoint2( point );
                break;
            case 3:
                setWifiPoint3( point );
                break;
            case 4:
                setWifiPoint4( point );
                break;
            case 5:
                setWifiPoint5( point );
                break;
            case 6:
                setWifiPoint6( point );
                break;
            case 7:
                setWifiPoint7( point );
                break;
            case 8:
                setWifiPoint8( point );
                break;
            case 9:
                setWifiPoint9( point );
                break;
            }
        }

        // Called after the names so the final flags come from the count: "A,B" gives 2 and enables
        // slots 0 and 1, an empty string gives 1, and twelve pieces give 12, clamped to 10.
        setActivePoints( i );
    }

    public void setWifiPoint0( String wifiPoint )
    {
        // The field is assigned while the event arguments are evaluated, so it holds the new value
        // even when a later step throws, as checkLimit does on a null name.
        propertyChangeSupport.firePropertyChange( "wifiPoint0", this.wifiPoint0, this.wifiPoint0 = wifiPoint );
        checkLimit();

        // A slot is enabled when it has a name or lies within activePoints; with activePoints 1,
        // for example, an empty slot 0 stays enabled.
        if( this.wifiPoint0.length() > 0 || getActivePoints() > 0 ) {
            setWifiPoint0Enabled( true );
        } else {
            setWifiPoint0Enabled( false );
        }
    }

    public String getWifiPoint0()
    {
        return wifiPoint0;
    }

    public void setWifiPoint1( String wifiPoint )
    {
        propertyChangeSupport.firePropertyChange( "wifiPoint1", this.wifiPoint1, this.wifiPoint1 = wifiPoint );
        checkLimit();

        if( this.wifiPoint1.length() > 0 || getActivePoints() > 1 ) {
            setWifiPoint1Enabled( true );
        } else {
            setWifiPoint1Enabled( false );
        }
    }

    public String getWifiPoint1()
    {
        return wifiPoint1;
    }

    public void setWifiPoint2( String wifiPoint )
    {
        propertyChangeSupport.firePropertyChange( "wifiPoint2", this.wifiPoint2, this.wifiPoint2 = wifiPoint );
        checkLimit();

        if( this.wifiPoint2.length() > 0 || getActivePoints() > 2 ) {
            setWifiPoint2Enabled( true );
        } else {
            setWifiPoint2Enabled( false );
        }
    }

    public String getWifiPoint2()
    {
        return wifiPoint2;
    }

    public void setWifiPoint3( String wifiPoint )
    {
        propertyChangeSupport.firePropertyChange( "wifiPoint3", this.wifiPoint3, this.wifiPoint3 = wifiPoint );
        checkLimit();

        if( this.wifiPoint3.length() > 0 || getActivePoints() > 3 ) {
            setWifiPoint3Enabled( true );
        } else {
            setWifiPoint3Enabled( false );
        }
    }

    public String getWifiPoint3()
    {
        return wifiPoint3;
    }

    public void setWifiPoint4( String wifiPoint )
    {
        propertyChangeSupport.firePropertyChange( "wifiPoint4", this.wifiPoint4, this.wifiPoint4 = wifiPoint );
        checkLimit();

        if( this.wifiPoint4.length() > 0 || getActivePoints() > 4 ) {
            setWifiPoint4Enabled( true );
        } else {
            setWifiPoint4Enabled( false );
        }
    }

    public String getWifiPoint4()
    {
        return wifiPoint4;
    }

    public void setWifiPoint5( String wifiPoint )
    {
        propertyChangeSupport.firePropertyChange( "wifiPoint5", this.wifiPoint5, this.wifiPoint5 = wifiPoint );
        checkLimit();

        if( this.wifiPoint5.length() > 0 || getActivePoints() > 5 ) {
            setWifiPoint5Enabled( true );
        } else {
            setWifiPoint5Enabled( false );
        }
    }

    public String getWifiPoint5()
    {
        return wifiPoint5;
    }

    public void setWifiPoint6( String wifiPoint )
    {
        propertyChangeSupport.firePropertyChange( "wifiPoint6", this.wifiPoint6, this.wifiPoint6 = wifiPoint );
        checkLimit();

        if( this.wifiPoint6.length() > 0 || getActivePoints() > 6 ) {
            setWifiPoint6Enabled( true );
        } else {
            setWifiPoint6Enabled( false );
        }
    }

    public String getWifiPoint6()
    {
        return wifiPoint6;
    }

    public void setWifiPoint7( String wifiPoint )
    {
        propertyChangeSupport.firePropertyChange( "wifiPoint7", this.wifiPoint7, this.wifiPoint7 = wifiPoint );
        checkLimit();

        if( this.wifiPoint7.length() > 0 || getActivePoints() > 7 ) {
            setWifiPoint7Enabled( true );
        } else {
            setWifiPoint7Enabled( false );
        }
    }

    public String getWifiPoint7()
    {
        return wifiPoint7;
    }

    public void setWifiPoint8( String wifiPoint )
    {
        propertyChangeSupport.firePropertyChange( "wifiPoint8", this.wifiPoint8, this.wifiPoint8 = wifiPoint );
        checkLimit();

        if( this.wifiPoint8.length() > 0 || getActivePoints() > 8 ) {
            setWifiPoint8Enabled( true );
        } else {
            setWifiPoint8Enabled( false );
        }
    }

    public String getWifiPoint8()
    {
        return wifiPoint8;
    }

    public void setWifiPoint9( String wifiPoint )
    {
        propertyChangeSupport.firePropertyChange( "wifiPoint9", this.wifiPoint9, this.wifiPoint9 = wifiPoint );
        checkLimit();

        // Slot 9 lies within the count only when activePoints is 10, its maximum.
        if( this.wifiPoint9.length() > 0 || getActivePoints() > 9 ) {
            setWifiPoint9Enabled( true );
        } else {
            setWifiPoint9Enabled( false );
        }
    }

    public String getWifiPoint9()
    {
        return wifiPoint9;
    }

    /**
     * Returns MAX_LENGTH, 128, while codeString and checkLimit measure against MAX_LENGTH - 1.
     */
    public int getMaxLengthWithoutZero()
    {
        return MAX_LENGTH;
    }

    /**
     * A flag set here can be overwritten by the next call to the slot's name setter or to
     * setToActive.
     */
    public void setWifiPoint0Enabled( boolean enabled )
    {
        propertyChangeSupport.firePropertyChange( "wifiPoint0Enabled", this.wifiPoint0Enabled,
                this.wifiPoint0Enabled = enabled );
    }

    public boolean getWifiPoint0Enabled()
    {
        return wifiPoint0Enabled;
    }

    public void setWifiPoint1Enabled( boolean enabled )
    {
        propertyChangeSupport.firePropertyChange( "wifiPoint1Enabled", this.wifiPoint1Enabled,
                this.wifiPoint1Enabled = enabled );
    }

    public boolean getWifiPoint1Enabled()
    {
        return wifiPoint1Enabled;
    }

    public void setWifiPoint2Enabled( boolean enabled )
    {
        propertyChangeSupport.firePropertyChange( "wifiPoint2Enabled", this.wifiPoint2Enabled,
                this.wifiPoint2Enabled = enabled );
    }

    public boolean getWifiPoint2Enabled()
    {
        return wifiPoint2Enabled;
    }

    public void setWifiPoint3Enabled( boolean enabled )
    {
        propertyChangeSupport.firePropertyChange( "wifiPoint3Enabled", this.wifiPoint3Enabled,
                this.wifiPoint3Enabled = enabled );
    }

    public boolean getWifiPoint3Enabled()
    {
        return wifiPoint3Enabled;
    }

    public void setWifiPoint4Enabled( boolean enabled )
    {
        propertyChangeSupport.firePropertyChange( "wifiPoint4Enabled", this.wifiPoint4Enabled,
                this.wifiPoint4Enabled = enabled );
    }

    public boolean getWifiPoint4Enabled()
    {
        return wifiPoint4Enabled;
    }

    public void setWifiPoint5Enabled( boolean enabled )
    {
        propertyChangeSupport.firePropertyChange( "wifiPoint5Enabled", this.wifiPoint5Enabled,
                this.wifiPoint5Enabled = enabled );
    }

    public boolean getWifiPoint5Enabled()
    {
        return wifiPoint5Enabled;
    }

    public void setWifiPoint6Enabled( boolean enabled )
    {
        propertyChangeSupport.firePropertyChange( "wifiPoint6Enabled", this.wifiPoint6Enabled,
                this.wifiPoint6Enabled = enabled );
    }

    public boolean getWifiPoint6Enabled()
    {
        return wifiPoint6Enabled;
    }

    public void setWifiPoint7Enabled( boolean enabled )
    {
        propertyChangeSupport.firePropertyChange( "wifiPoint7Enabled", this.wifiPoint7Enabled,
                this.wifiPoint7Enabled = enabled );
    }

    public boolean getWifiPoint7Enabled()
    {
        return wifiPoint7Enabled;
    }

    public void setWifiPoint8Enabled( boolean enabled )
    {
        propertyChangeSupport.firePropertyChange( "wifiPoint8Enabled", this.wifiPoint8Enabled,
                this.wifiPoint8Enabled = enabled );
    }

    public boolean getWifiPoint8Enabled()
    {
        return wifiPoint8Enabled;
    }

    public void setWifiPoint9Enabled( boolean enabled )
    {
        propertyChangeSupport.firePropertyChange( "wifiPoint9Enabled", this.wifiPoint9Enabled,
                this.wifiPoint9Enabled = enabled );
    }

    public boolean getWifiPoint9Enabled()
    {
        return wifiPoint9Enabled;
    }

    /**
     * Compares the joined length in UTF-8 bytes against 127, counting a comma before each
     * non-empty name after slot 0, as codeString does.
     */
    private void checkLimit()
    {

        // Example: "home" (4) plus "office" (6 + 1 comma) totals 11, far below 127, so
        // invalidLength becomes false; names that codeString would drop are still counted here.
        if( ( byteLength( getWifiPoint0() ) +
                lengthWithComma( getWifiPoint1() ) +
                lengthWithComma( getWifiPoint2() ) +
                lengthWithComma( getWifiPoint3() ) +
                lengthWithComma( getWifiPoint4() ) +
                lengthWithComma( getWifiPoint5() ) +
                lengthWithComma( getWifiPoint6() ) +
                lengthWithComma( getWifiPoint7() ) +
                lengthWithComma( getWifiPoint8() ) +
                lengthWithComma( getWifiPoint9() ) ) >= ( MAX_LENGTH - 1 ) ) {

            // At the edge, a total of exactly 127 bytes sets the flag and 126 clears it.
            setInvalidLength( true );
        } else {
            setInvalidLength( false );
        }
    }

    /**
     * Empty names add nothing, matching codeString, which adds no comma for them.
     */
    private int lengthWithComma( String wifiPoint )
    {
        return wifiPoint.length() > 0 ? byteLength( wifiPoint ) + 1 : 0;
    }

    private int byteLength( String wifiPoint )
    {
        // Looks up the charset on every call; the count is of encoded bytes, so "é" counts 2.
        return wifiPoint.getBytes( Charset.forName( DEFAULT_ENCODING ) ).length;
    }

    /**
     * Deactivating empties the slot's name as well as writing its flag; activating writes only the
     * flag and keeps the name.
     */
    private void setToActive( int i, boolean active )
    {

        switch( i ) {
        case 0:

            // The name is emptied before the flag is written because the name setter recomputes
            // the flag from activePoints, which setActivePoints has not yet updated; writing the
            // flag last makes it match active.
            if( !active ) {
                setWifiPoint0( "" );
            }

            setWifiPoint0Enabled( active );
            break;
        case 1:

            if( !active ) {
                setWifiPoint1( "" );
            }

            setWifiPoint1Enabled( active );
            break;
        case 2:

            if( !active ) {
                setWifiPoint2( "" );
            }

            setWifiPoint2Enabled( active );
            break;
        case 3:

            if( !active ) {
                setWifiPoint3( "" );
            }

            setWifiPoint3Enabled( active );
            break;
        case 4:
            setWifiPoint4Enabled( active );

            if( !active ) {
                setWifiPoint4( "" );
            }
            break;
        case 5:

            if( !active ) {
                setWifiPoint5( "" );
            }

            setWifiPoint5Enabled( active );
            break;
        case 6:

            if( !active ) {
                setWifiPoint6( "" );
            }

            setWifiPoint6Enabled( active );
            break;
        case 7:

            if( !active ) {
                setWifiPoint7( "" );
            }

            setWifiPoint7Enabled( active );
            break;
        case 8:

            if( !active ) {
                setWifiPoint8( "" );
            }

            setWifiPoint8Enabled( active );
            break;
        case 9:

            if( !active ) {
                setWifiPoint9( "" );
            }

            setWifiPoint9Enabled( active );
            break;
        }
    }

    /**
     * The count is clamped to 0..10 before any slot is touched.
     */
    public void setActivePoints( int activePoints )
    {

        if( activePoints < 0 ) {
            activePoints = 0;
        }

        if( activePoints > 10 ) {
            activePoints = 10;
        }

        // Example: a count of 3 enables slots 0 to 2 and keeps their names, then the next loop
        // empties and disables slots 9 down to 3.
        for( int i = 0; i < activePoints; i++ ) {

            setToActive( i, true );
        }

        for( int i = 9; i >= activePoints; i-- ) {
            setToActive( i, false );
        }

        // The field changes only after both loops, so the name setters called from setToActive
        // still read the previous count.
        propertyChangeSupport.firePropertyChange( "activePoints", this.activePoints,
                this.activePoints = activePoints );
    }

    public int getActivePoints()
    {
        return activePoints;
    }

    public void setInvalidLength( boolean invalidLength )
    {
        propertyChangeSupport.firePropertyChange( "invalidLength", this.invalidLength,
                this.invalidLength = invalidLength );
    }

    public boolean getInvalidLength()
    {
        return invalidLength;
    }
}

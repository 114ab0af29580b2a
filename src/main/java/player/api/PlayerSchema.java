/*
 * Declares reads of typed values from a StateInfo by index, plus decodeField and decodeValue,
 * which pass a value to a converter or decoder. It also covers size lookup, clearing a field,
 * release and access to a reader adapter. Nothing here defines behavior; implementations decide
 * how indexes map to stored values.
 */
package player.api;

import app.state.StateInfo;

import serialization.TypeTag;

import converters.FieldConverter;
import converters.ValueDecoder;

public interface PlayerSchema {

    public Object decodeField(StateInfo info, int index, FieldConverter converter, Object value);

    public Object decodeValue(TypeTag type, int index, ValueDecoder decoder, Object value);

    public double readDouble(StateInfo info, int index);

    public byte readByte(StateInfo info, int index);

    public char readChar(StateInfo info, int index);

    public int readInt(StateInfo info, int index);

    public float readFloat(StateInfo info, int index);

    public long readLong(StateInfo info, int index);

    public String readString(StateInfo info, int index);

    public boolean readBoolean(StateInfo info, int index);

    public void clearField(StateInfo info);

    public void release();

    public int getSize(StateInfo info);

    public short readShort(StateInfo state, int index);

    public adapters.ReaderAdapter getAdapter();
}

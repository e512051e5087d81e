package app.collection;

/** A growable list of floats: the first count values of the array are in use. */
public class FloatList {
    public float[] values = new float[0];
    public int count;
}

package androidx.fragment.app;

/** Stand-in for androidx Fragment (AAR-only): GameUtil only joins its text into strings. */
public class Fragment {
    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this)) + "}";
    }
}

package androidx.fragment.app;

/** Stand-in for androidx Fragment (AAR-only): GameUtil only joins its text into strings. */
public class Fragment {
}

package text;

// One value of a toString chain.
public final class ToStringBuilder {
    public Object value;
    public ToStringBuilder next;

    /**
     * Both arguments are ignored.
     */
    public ToStringBuilder(int unused, boolean unused2) {
    }
}

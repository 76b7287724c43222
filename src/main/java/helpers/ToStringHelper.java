/*
 * Formats className{v1, v2} from a chain of ToStringBuilder nodes that begins after the sentinel
 * head; tail starts at that sentinel.
 */
package helpers;

import text.ToStringBuilder;

public final class ToStringHelper {
    private final String className;
    private final ToStringBuilder head = new ToStringBuilder(0, false);
    public Object tail = this.head;

    public ToStringHelper(String className) {
        this.className = className;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(this.className).append('{');
        String separator = "";
        // With no nodes after the head, this yields className followed by {}.
        for (ToStringBuilder value = this.head.next; value != null; value = value.next) {
            builder.append(separator).append(value.value);
            separator = ", ";
        }
        return builder.append('}').toString();
    }
}

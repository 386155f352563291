/*
 * Unchecked exception whose message can be built with String.format; ("bad %d", 3) gives "bad 3".
 */
package net.brivilin.launcher.models;

public class FormattedException extends RuntimeException {
    public FormattedException(String detailMessage) {
        super(detailMessage);
    }

    public FormattedException(String fmt, Object... params) {
        this(String.format(fmt, params));
    }
}

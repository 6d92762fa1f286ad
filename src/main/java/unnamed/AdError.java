/*
 * Wraps an error text for ad callbacks; toString is the only place the private message is ever
 * read.
 */
package unnamed;

/**
 * 广告错误类
 */
public final class AdError {
    /**
     * 错误提示详细信息
     */
    private String message;

    /**
     * Holds an error message. Every adapter failure is wrapped in one.
     */
    public AdError(String message) {
        this.message = message;
    }

    @Override
    public final String toString() {
        // A null message prints as "null".
        return "" + (message);
    }
}

package app.net.volley;

import com.android.volley.VolleyError;

public class DefaultRetryPolicy implements RetryPolicy {
    /**
     * The current timeout in milliseconds.
     */
    public int currentTimeout;

    /**
     * The current retry count.
     */
    public int attemptCount;

    /**
     * The maximum number of retries.
     */
    public final int maxRetries;

    /**
     * The backoff multiplier for the policy.
     */
    public final float backoffMultiplier;

    /**
     * The default timeout in milliseconds
     */
    public static final int DEFAULT_TIMEOUT_MS = 2500;

    /**
     * The default number of retries
     */
    public static final int DEFAULT_MAX_RETRIES = 1;

    /**
     * The default backoff multiplier
     */
    public static final float DEFAULT_BACKOFF_MULTIPLIER = 1f;


    /**
     * Constructs a new retry policy using the default timeouts.
     */
    public DefaultRetryPolicy() {
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULTIPLIER);
    }

    /**
     * Returns the current timeout.
     */
    @Override
    public int getCurrentTimeout() {
        return currentTimeout;
    }

    /**
     * Returns the current retry count.
     */
    @Override
    public int getCurrentRetryCount() {
        return attemptCount;
    }

    /**
     * Returns the backoff multiplier for the policy.
     */
    public float getBackoffMultiplier() {
        return backoffMultiplier;
    }

    /**
     * Prepares for the next retry by applying a backoff to the timeout.
     *
     * @param error The error code of the last attempt.
     */
    @Override
    public void retry(VolleyError error) throws VolleyError {
        // The count is raised before the check, so total attempts are maxRetries + 1. With the
        // defaults the first retry passes (1 <= 1) and the second throws (2 > 1).
        attemptCount++;
        // Grows by the multiplier each retry and is truncated back to int. For example, 2500 ms at
        // 1f becomes 5000 ms. A multiplier of 0 keeps the timeout fixed, and very large results
        // clamp to Integer.MAX_VALUE.
        currentTimeout += (currentTimeout * backoffMultiplier);
        if (!hasAttemptRemaining()) {
            throw error;
        }
    }

    /**
     * Returns true if this policy has attempts remaining, false otherwise.
     */
    public boolean hasAttemptRemaining() {
        return attemptCount <= maxRetries;
    }

    /**
     * Constructs a new retry policy.
     *
     * @param initialTimeoutMs  The initial timeout for the policy.
     * @param maxNumRetries     The maximum number of retries.
     * @param backoffMultiplier Backoff multiplier for the policy.
     */
    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        currentTimeout = initialTimeoutMs;
        maxRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }
}

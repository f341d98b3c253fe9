package autoscroll;

/** An auto-scroll's speed ramp over time. */
public final class ScrollRamp {
    public long startTime;
    public long stopTime = -1L;
    public long lastTime;
    public float stopValue;
    public int rampUpDuration = 500;
    public int rampDownDuration = 500;
    public float targetVelocityY;

    /** 0 before startTime, rising to 0.5 over the ramp-up time, then from stopValue to 1 over rampDownDuration. */
    public float getValueAt(long time) {
        if (time < startTime) {
            return 0.0f;
        }
        // A negative stopTime means no stop has been set, so the value stays on the ramp-up.
        if (stopTime < 0 || time < stopTime) {
            // For example, with rampUpDuration 500, 250 ms after startTime the value is 0.5 × 0.5
            // = 0.25.
            return 0.5f * Math.min(1.0f, (time - startTime) / (float) rampUpDuration);
        }
        return stopValue + (1.0f - stopValue) * Math.min(1.0f, (time - stopTime) / (float) rampDownDuration);
    }
}

/*
 * Immutable span of time kept as whole seconds plus a nanosecond part that the factories keep
 * within 0..999,999,999, so negative spans carry a positive nano part. Every factory goes through
 * create, which returns the shared ZERO for an all-zero value, and toString relies on that
 * identity.
 */
package j$.time;

import j$.time.temporal.ChronoField;
import j$.time.temporal.ChronoUnit;
import j$.time.temporal.Temporal;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.regex.Pattern;

public final class Duration implements Comparable, Serializable {
    public static final Duration ZERO;
    private final long seconds;
    private final int nanos;

    private Duration(long j, int i) {
        this.seconds = j;
        this.nanos = i;
    }

    public int compareTo(Object obj) {
        Duration duration = (Duration) obj;
        int compare = Long.compare(this.seconds, duration.seconds);
        return compare == 0 ? this.nanos - duration.nanos : compare;
    }

    public static Duration between(Temporal temporal, Temporal temporal2) {
        try {
            return ofNanos(temporal.until(temporal2, ChronoUnit.NANOS));
        } catch (DateTimeException | ArithmeticException unused) {
            // Fallback when the nanosecond count overflows or is unsupported: whole seconds plus
            // the difference of the two f(NANO_OF_SECOND) values; if f throws, the nano part stays
            // 0.
            long l = temporal.until(temporal2, ChronoUnit.SECONDS);
            long j = 0;
            try {
                j = temporal2.f(ChronoField.NANO_OF_SECOND) - temporal.f(ChronoField.NANO_OF_SECOND);
                // Opposite signs are reconciled: for 0.9 s to 6.7 s, l is 5 and j is -200,000,000,
                // so l becomes 6 and ofSeconds yields 5.8 s.
                if (l > 0 && j < 0) {
                    l++;
                } else if (l < 0 && j > 0) {
                    l--;
                }
            } catch (DateTimeException unused2) {
            }
            return ofSeconds(l, j);
        }
    }

    private static Duration create(long j, int i) {
        // The OR is zero only when both parts are zero.
        return (j | ((long) i)) == 0 ? ZERO : new Duration(j, i);
    }

    public static Duration ofNanos(long j) {
        long j2 = j / 1000000000;
        // Java's % keeps the dividend's sign, so a negative remainder borrows one second: -1 ns
        // gives -1 s plus 999,999,999 ns.
        int i = (int) (j % 1000000000);
        if (i < 0) {
            i += 1000000000;
            j2 -= (long) 1;
        }
        return create(j2, i);
    }

    public static Duration ofSeconds(long j, long j2) {
        // floorDiv and floorMod fold any nano adjustment into range, e.g. (3, -1) gives 2 s plus
        // 999,999,999 ns; addExact throws ArithmeticException on overflow.
        return create(Math.addExact(j, Math.floorDiv(j2, (long) 1000000000)), (int) Math.floorMod(j2, (long) 1000000000));
    }

    public static Duration ofDays(long j) {
        return create(Math.multiplyExact(j, (long) 86400), 0);
    }

    public static Duration ofMillis(long j) {
        long j2 = j / 1000;
        int i = (int) (j % 1000);
        if (i < 0) {
            i += 1000;
            j2 -= (long) 1;
        }
        return create(j2, i * 1000000);
    }

    public static Duration ofMinutes(long j) {
        return create(Math.multiplyExact(j, (long) 60), 0);
    }

    public static Duration ofSeconds(long j) {
        return create(j, 0);
    }

    public long toDays() {
        return this.seconds / 86400;
    }

    public long toMillis() {
        return Math.addExact(Math.multiplyExact(this.seconds, 1000), (long) (this.nanos / 1000000));
    }

    public long toMinutes() {
        return this.seconds / 60;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Duration)) {
            return false;
        }
        Duration duration = (Duration) obj;
        if (this.seconds == duration.seconds && this.nanos == duration.nanos) {
            return true;
        }
        return false;
    }

    public long getSeconds() {
        return this.seconds;
    }

    public int hashCode() {
        long j = this.seconds;
        return (this.nanos * 51) + ((int) (j ^ (j >>> 32)));
    }

    static {
        // ZERO is built directly because create would return the still-unassigned ZERO here.
        Duration duration = new Duration(0, 0);
        ZERO = duration;
        BigInteger bigInteger = BigInteger.valueOf(1000000000);
        Pattern compile = Pattern.compile("([-+]?)P(?:([-+]?[0-9]+)D)?(T(?:([-+]?[0-9]+)H)?(?:([-+]?[0-9]+)M)?(?:([-+]?[0-9]+)(?:[.,]([0-9]{0,9}))?S)?)?", 2);
    }

    public String toString() {
        if (this == ZERO) {
            return "PT0S";
        }
        long j = this.seconds;
        long j2 = j / 3600;
        int i = (int) ((j % 3600) / 60);
        int i2 = (int) (j % 60);
        StringBuilder sb = new StringBuilder(24);
        sb.append("PT");
        if (j2 != 0) {
            sb.append(j2);
            sb.append('H');
        }
        if (i != 0) {
            sb.append(i);
            sb.append('M');
        }
        // When hours or minutes were written and there are no seconds or nanos, the seconds field
        // is omitted, e.g. 3600 s gives PT1H.
        if (i2 == 0 && this.nanos == 0 && sb.length() > 2) {
            return sb.toString();
        }
        // Negative seconds with a nano part borrow one second back: -0.5 s is stored as -1 s plus
        // 500,000,000 ns, so -0 is written, keeping the sign.
        if (i2 < 0 && this.nanos > 0) {
            if (i2 == -1) {
                sb.append("-0");
            } else {
                sb.append(i2 + 1);
            }
        } else {
            sb.append(i2);
        }
        if (this.nanos > 0) {
            int length = sb.length();
            // The added 1e9 (or 2e9 minus nanos when negative) pads nine digits behind a leading 1
            // whose slot becomes the point: 2.005 s appends 1005000000, trimmed to 1005, giving
            // 2.005.
            sb.append(i2 < 0 ? 2000000000 - this.nanos : this.nanos + 1000000000);
            while (sb.charAt(sb.length() - 1) == '0') {
                sb.setLength(sb.length() - 1);
            }
            sb.setCharAt(length, '.');
        }
        sb.append('S');
        return sb.toString();
    }
}

/*
 * Usage record for one key, holding a use count and a last-use time in milliseconds. getScore
 * weights the count by age, and compareTo sorts higher scores first.
 */
package emoji;

import androidx.annotation.Keep;

@Keep
public class FrecencyEntry implements Comparable<FrecencyEntry> {
    @SerializedKey(value = "lastUsed", alternate = "last_used")
    private long lastUsed;
    @SerializedKey("frequency")
    private int frequency;

    @Override
    public int compareTo(FrecencyEntry other) {
        // Ties on score fall back to recency: the more recently used entry sorts first, and equal
        // times give 0.
        if (getScore() < other.getScore())
            return 1;
        if (getScore() == other.getScore()) {
            if (lastUsed < other.lastUsed) {
                return 1;
            }
            if (lastUsed == other.lastUsed) {
                return 0;
            }
        }
        return -1;
    }

    public FrecencyEntry(int frequency, long lastUsed) {
        this.frequency = frequency;
        this.lastUsed = lastUsed;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setLastUsed(long lastUsed) {
        this.lastUsed = lastUsed;
    }

    public int getFrequency() {
        return frequency;
    }

    public double getScore() {
        // Age is in whole seconds. For example, frequency 3 used 30 minutes ago has age 1800,
        // which is below 3600, so it scores 12; after two days (172800) the same entry scores 1.5.
        long age = (System.currentTimeMillis() - lastUsed) / 1000;
        if (age < 3600) return frequency * 4; // last hour
        if (age < 86400) return frequency * 2; // last day
        if (age < 604800) return frequency * .5; // last week
        if (age < 2592000) return frequency * .25; // last month
        return 0; // older
    }
}

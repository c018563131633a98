/*
 * Generates 64-bit ids from the current time, a datacenter id, a machine id and a per-millisecond
 * counter. nextId is synchronized, so calls on one generator do not interleave.
 */
package app.reminder;

public class SnowflakeIdGenerator {
    public long sequence = 0L;
    public long lastTimestamp = -1L;
    public long datacenterId;
    public long machineId;

    public SnowflakeIdGenerator(long datacenterId, long machineId) {
        // Both ids must lie in 0..31, because each gets 5 bits in the id.
        if (datacenterId > 31L || datacenterId < 0L) {
            throw new IllegalArgumentException("datacenterId can't be greater than MAX_DATACENTER_NUM or less than 0");
        }
        if (machineId > 31L || machineId < 0L) {
            throw new IllegalArgumentException("machineId can't be greater than MAX_MACHINE_NUM or less than 0");
        }
        this.datacenterId = datacenterId;
        this.machineId = machineId;
    }

    public synchronized long nextId() {
        long timeMillis = System.currentTimeMillis();
        // Throws if the clock reads earlier than the time used for the last id.
        if (timeMillis < this.lastTimestamp) {
            throw new RuntimeException("Clock moved backwards.  Refusing to generate id");
        }
        if (timeMillis == this.lastTimestamp) {
            // 12-bit sequence; on overflow wait for the next millisecond
            this.sequence = (this.sequence + 1L) & 0xfffL;
            if (this.sequence == 0L) {
                do {
                    timeMillis = System.currentTimeMillis();
                } while (timeMillis <= this.lastTimestamp);
            }
        } else {
            this.sequence = 0L;
        }
        this.lastTimestamp = timeMillis;
        // From high to low bits, the id holds milliseconds since a fixed epoch shifted left 22,
        // the datacenter at bit 17, the machine at bit 12, and then the 12-bit sequence.
        // Datacenter 1, machine 2 and sequence 3 give low bits 0x20000 | 0x2000 | 3.
        return (timeMillis - 1480166465631L) << 22 | this.datacenterId << 17 | this.machineId << 12 | this.sequence;
    }
}

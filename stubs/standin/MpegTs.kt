// Part of the Xtream provider stand-in: the media its streams carry, a real MPEG transport stream
// computed packet by packet (no file): one program holding silent MPEG-1 Layer III audio, mono
// 32 kHz at 32 kbit/s, with PCR and PTS. Every 0.9 s "group" is 27 packets of 188 bytes: PAT, PMT
// and 25 audio frames of 36 ms, one frame per packet, so any byte range or any group can be made.
package standin

import java.io.OutputStream

object MpegTs {
    const val PACKET = 188
    const val FRAMES = 25
    const val PACKETS = FRAMES + 2
    const val GROUP_BYTES = PACKETS * PACKET
    const val GROUP_MS = 900L
    private const val FRAME_TICKS = 3240L // 1152 samples at 32 kHz in 90 kHz ticks
    private const val PMT_PID = 0x1000
    private const val AUDIO_PID = 0x100

    /** Groups needed for [seconds] of media. */
    fun groups(seconds: Int): Long = (seconds * 1000L + GROUP_MS - 1) / GROUP_MS

    /** Writes bytes [from, to) of the stream whose first group is group [first]. */
    fun write(out: OutputStream, first: Long, from: Long, to: Long) {
        var index = from / PACKET
        var skip = (from % PACKET).toInt()
        var left = to - from
        while (left > 0) {
            val packet = packet(first * PACKETS + index)
            val n = minOf(left, (PACKET - skip).toLong()).toInt()
            out.write(packet, skip, n)
            left -= n; skip = 0; index++
        }
    }

    /** Packet [i] of the endless stream that starts at group 0. */
    fun packet(i: Long): ByteArray {
        val group = i / PACKETS
        return when (val j = (i % PACKETS).toInt()) {
            0 -> section(0, group, byteArrayOf(0x00, 0xB0.toByte(), 0x0D, 0x00, 0x01, 0xC1.toByte(), 0x00, 0x00,
                0x00, 0x01, (0xE0 or (PMT_PID shr 8)).toByte(), PMT_PID.toByte()))
            1 -> section(PMT_PID, group, byteArrayOf(0x02, 0xB0.toByte(), 0x12, 0x00, 0x01, 0xC1.toByte(), 0x00, 0x00,
                (0xE0 or (AUDIO_PID shr 8)).toByte(), AUDIO_PID.toByte(), 0xF0.toByte(), 0x00,
                0x03, (0xE0 or (AUDIO_PID shr 8)).toByte(), AUDIO_PID.toByte(), 0xF0.toByte(), 0x00))
            else -> audio(group * FRAMES + j - 2)
        }
    }

    private fun header(p: ByteArray, pid: Int, counter: Long, adaptation: Boolean) {
        p[0] = 0x47
        p[1] = (0x40 or (pid shr 8)).toByte() // payload unit start
        p[2] = pid.toByte()
        p[3] = ((if (adaptation) 0x30 else 0x10) or (counter and 15).toInt()).toByte()
    }

    private fun section(pid: Int, group: Long, table: ByteArray): ByteArray {
        val p = ByteArray(PACKET) { 0xFF.toByte() }
        header(p, pid, group, false)
        p[4] = 0 // pointer field
        table.copyInto(p, 5)
        val crc = crc32(table)
        for (k in 0 until 4) p[5 + table.size + k] = (crc shr (24 - 8 * k)).toByte()
        return p
    }

    private fun audio(frame: Long): ByteArray {
        val p = ByteArray(PACKET)
        header(p, AUDIO_PID, frame, true)
        val pcr = (frame * FRAME_TICKS) and 0x1FFFFFFFFL
        // Adaptation field: 26 bytes with random access, PCR and stuffing, leaving 158 for the PES.
        p[4] = 25; p[5] = 0x50
        p[6] = (pcr shr 25).toByte(); p[7] = (pcr shr 17).toByte(); p[8] = (pcr shr 9).toByte()
        p[9] = (pcr shr 1).toByte(); p[10] = (((pcr and 1) shl 7) or 0x7E).toByte(); p[11] = 0
        for (k in 12 until 30) p[k] = 0xFF.toByte()
        val pts = (pcr + 9000) and 0x1FFFFFFFFL
        val pes = byteArrayOf(0, 0, 1, 0xC0.toByte(), 0, 0x98.toByte(), 0x80.toByte(), 0x80.toByte(), 5,
            (0x21 or ((pts shr 29) and 0x0E).toInt()).toByte(), (pts shr 22).toByte(),
            (((pts shr 14) and 0xFE) or 1).toByte(), (pts shr 7).toByte(), (((pts shl 1) and 0xFE) or 1).toByte(),
            // MPEG-1 Layer III frame header: 32 kbit/s, 32 kHz, mono; the rest of the 144 bytes is zero (silence).
            0xFF.toByte(), 0xFB.toByte(), 0x18, 0xC0.toByte())
        pes.copyInto(p, 30)
        return p
    }

    private fun crc32(data: ByteArray): Int {
        var crc = -1
        for (b in data) {
            crc = crc xor ((b.toInt() and 0xFF) shl 24)
            repeat(8) { crc = if (crc < 0) (crc shl 1) xor 0x04C11DB7 else crc shl 1 }
        }
        return crc
    }
}

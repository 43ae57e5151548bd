/*
 * Stand-in for the device's video and audio decoders (not app code). Robolectric lists no media
 * codecs, so media3 would find no decoder for the stand-in server's tiny H.264/AAC media and never
 * reach READY. This registers one pass-through decoder per format with Robolectric's MediaCodec
 * shadows: each input buffer is copied to the output unchanged, which is enough for the player to
 * move through the media; nothing is drawn or heard. Installed by the start and the tests only.
 */
package devicestub;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import java.nio.ByteBuffer;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

public final class VideoDecoderStandIn {
    private VideoDecoderStandIn() {}

    public static void install() {
        ShadowMediaCodecList.reset();
        ShadowMediaCodec.clearCodecs();
        add("OMX.standin.avc.decoder", MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080), true);
        add("OMX.standin.aac.decoder", MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2), false);
    }

    private static void add(String name, MediaFormat format, boolean video) {
        MediaCodecInfo.CodecCapabilities caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(format)
                .setIsEncoder(false)
                .setColorFormats(video ? new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible} : new int[0])
                .build();
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName(name).setIsEncoder(false).setIsSoftwareOnly(true).setCapabilities(caps).build());
        ShadowMediaCodec.addDecoder(name, new ShadowMediaCodec.CodecConfig(100_000, 100_000,
                video ? VideoDecoderStandIn::copy : VideoDecoderStandIn::copyFrames));
    }

    private static void copy(ByteBuffer in, ByteBuffer out) {
        out.put(in);
    }

    /**
     * Audio comes out as whole 16-bit stereo frames (a multiple of 4 bytes): the audio sink reads
     * its output sample by sample (the volume ramp at a start mid-stream), and a compressed
     * frame's odd length would run it past the end.
     */
    private static void copyFrames(ByteBuffer in, ByteBuffer out) {
        ByteBuffer frames = in.duplicate();
        frames.limit(frames.position() + (frames.remaining() & ~3));
        out.put(frames);
        in.position(in.limit());
    }
}

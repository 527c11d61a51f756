package jsn.vidslidemaker.js_service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.codecs.mpa.Mp3Decoder;
import org.jcodec.codecs.wav.WavDemuxer;
import org.jcodec.common.AudioFormat;
import org.jcodec.common.Codec;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.VideoEncoder;
import org.jcodec.common.io.ByteBufferSeekableByteChannel;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp3.MPEGAudioDemuxer;
import org.jcodec.containers.mp4.muxer.MP4Muxer;
import org.jcodec.containers.mp4.muxer.PCMMP4MuxerTrack;
import org.jcodec.scale.ColorUtil;
import org.jcodec.scale.Transform;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import jsn.vidslidemaker.js_activity.vidslide_VideoPlayActivity;
import jsn.vidslidemaker.js_helper.MyApplication;
import obvevex.ChristmasPhotoVideoMaker.AppFolders;

/**
 * Makes the video: once ImageCreatorService has rendered every frame of the selection for the
 * theme, the frames are encoded as H.264 (jcodec, pure Java) at MyApplication.imageDuration seconds
 * per photo, and the music (the picked song, else the theme's track) goes in as a PCM audio track of
 * the same MP4, repeated or cut to the video's length. The file is written in the work folder and
 * moved into the app folder only when complete, so a cancel (MyApplication.isCancelled) leaves none.
 * Progress goes to the app's listener; when done the player opens the new video.
 */
public class create_VideoService extends IntentService {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public int lastPercent = -1;

    public create_VideoService() {
        super("create_VideoService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // This is cleared here, so a cancel from an earlier run does not stop this one.
        MyApplication.isCancelled = false;
        // The loop polls every 100 ms until the frames are done. A cancel also ends the wait, and
        // writeVideo then returns false at its first check.
        while (!ImageCreatorService.isCompleted && !MyApplication.isCancelled) {
            SystemClock.sleep(100);
        }
        AppFolders.tempDir.mkdirs();
        // The fixed name means each run overwrites any part left by an earlier one.
        File part = new File(AppFolders.tempDir, "video.part");
        // The timestamp in the name keeps earlier videos.
        File video = new File(AppFolders.appDirectory, "Video_" + System.currentTimeMillis() + ".mp4");
        try {
            // The player opens only when the file is complete and the move succeeds.
            if (writeVideo(part) && part.renameTo(video)) {
                publishProgress(100);
                // Starting from a service needs NEW_TASK. CLEAR_TASK drops the screens of the
                // finished project from the back stack.
                startActivity(new Intent(this, vidslide_VideoPlayActivity.class)
                        .putExtra(Intent.EXTRA_TEXT, video.getAbsolutePath())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This runs on every path; after a successful rename, no part file remains to delete.
        part.delete();
    }

    /** Writes the frames and the music into file; false when cancelled on the way. */
    public boolean writeVideo(File file) throws IOException {
        List<String> frames = MyApplication.frameList;
        // Each photo's STEPS frames share its seconds: in a time scale of 3000, a frame lasts seconds * 100.
        int frameDuration = Math.round(MyApplication.imageDuration * 3000 / ImageCreatorService.STEPS);
        // The channel is closed in finally even when cancelled; the unfinished part is deleted by
        // the caller.
        SeekableByteChannel channel = NIOUtils.writableChannel(file);
        try {
            MP4Muxer muxer = MP4Muxer.createMP4MuxerToChannel(channel);
            H264Encoder encoder = H264Encoder.createH264Encoder();
            Transform toYuv = ColorUtil.getTransform(ColorSpace.RGB, ColorSpace.YUV420J);
            MuxerTrack track = null;
            Picture rgb = null;
            Picture yuv = null;
            int[] pixels = null;
            ByteBuffer buffer = null;
            for (int i = 0; i < frames.size(); i++) {
                if (MyApplication.isCancelled) {
                    return false;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(frames.get(i));
                // The size comes from the first frame, and every later frame is read at that size.
                if (track == null) {
                    // H.264 needs even sizes.
                    int width = bitmap.getWidth() & ~1;
                    int height = bitmap.getHeight() & ~1;
                    rgb = Picture.create(width, height, ColorSpace.RGB);
                    yuv = Picture.create(width, height, ColorSpace.YUV420J);
                    // getPixels uses the even-cropped width as its stride, so it fills exactly
                    // width * height pixels.
                    pixels = new int[width * height];
                    // There is room for 3 bytes per pixel for each encoded frame; the buffer is
                    // cleared and reused for every frame.
                    buffer = ByteBuffer.allocate(width * height * 3);
                    track = muxer.addVideoTrack(Codec.H264, VideoCodecMeta.createSimpleVideoCodecMeta(new Size(width, height), ColorSpace.YUV420J));
                }
                bitmap.getPixels(pixels, 0, rgb.getWidth(), 0, 0, rgb.getWidth(), rgb.getHeight());
                bitmap.recycle();
                // jcodec keeps 8 bit samples signed: 0..255 is stored as -128..127.
                byte[] data = rgb.getPlaneData(0);
                for (int p = 0; p < pixels.length; p++) {
                    // The plane is interleaved R, G, B, three bytes per pixel.
                    data[3 * p] = (byte) (((pixels[p] >> 16) & 0xFF) - 128);
                    data[3 * p + 1] = (byte) (((pixels[p] >> 8) & 0xFF) - 128);
                    data[3 * p + 2] = (byte) ((pixels[p] & 0xFF) - 128);
                }
                toYuv.transform(rgb, yuv);
                buffer.clear();
                VideoEncoder.EncodedFrame encoded = encoder.encodeFrame(yuv, buffer);
                // The frame starts at i * frameDuration on the 3000 time scale. For example, at 2
                // s per photo, frame 30 starts at 6000, which is 2 s.
                track.addFrame(Packet.createPacket(encoded.getData(), (long) i * frameDuration, 3000, frameDuration, i,
                        encoded.isKeyFrame() ? Packet.FrameType.KEY : Packet.FrameType.INTER, null));
                // Progress stops at 99 here; 100 is sent only after the file is moved.
                publishProgress((i + 1) * 99 / frames.size());
            }
            // The audio runs as long as the video. For example, 90 frames * 200 / 3000 gives 6 s.
            addMusic(muxer, frames.size() * frameDuration / 3000.0);
            muxer.finish();
            return true;
        } finally {
            channel.close();
        }
    }

    /**
     * Adds the music as 16 bit PCM for the given seconds, repeating the song while it is shorter.
     * WAV is copied as it is, MP3 is decoded by jcodec; a song it cannot read leaves the video silent.
     */
    public void addMusic(MP4Muxer muxer, double seconds) throws IOException {
        byte[] music = readMusic();
        // Only a RIFF header marks WAV; every other file is read as MP3.
        boolean wav = music.length > 4 && new String(music, 0, 4, "US-ASCII").equals("RIFF");
        Mp3Decoder mp3 = new Mp3Decoder();
        PCMMP4MuxerTrack track = null;
        long bytesLeft = 0;
        try {
            // The song is read again from the start until enough bytes are written. If the first
            // pass yields no packet, the track stays null and the video is silent.
            do {
                SeekableByteChannel in = ByteBufferSeekableByteChannel.readFromByteBuffer(ByteBuffer.wrap(music));
                DemuxerTrack source = wav ? new WavDemuxer(in) : new MPEGAudioDemuxer(in);
                // Packets are taken until the track exists and then while bytes are still owed.
                for (Packet packet; (track == null || bytesLeft > 0) && (packet = source.nextFrame()) != null; ) {
                    if (track == null) {
                        AudioFormat format = wav ? source.getMeta().getAudioCodecMeta().getFormat() : mp3.getCodecMeta(packet.getData().duplicate()).getFormat();
                        track = muxer.addPCMAudioTrack(format);
                        // The byte count is rounded to whole sample frames. For example, 6 s at
                        // 44100 Hz stereo 16 bit gives 264600 * 4 = 1058400 bytes.
                        bytesLeft = (long) (seconds * format.getSampleRate()) * format.getFrameSize();
                    }
                    // Each MP3 frame decodes into a fresh 16384-byte buffer.
                    ByteBuffer samples = wav ? packet.getData() : mp3.decodeFrame(packet.getData(), ByteBuffer.allocate(1 << 14)).getData();
                    if (samples.remaining() > bytesLeft) {
                        // The last chunk is cut so the audio ends exactly with the video.
                        samples.limit(samples.position() + (int) bytesLeft);
                    }
                    bytesLeft -= samples.remaining();
                    track.addSamples(samples);
                }
            } while (track != null && bytesLeft > 0);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** The bytes of the picked song, or of the theme's track when none is set. */
    public byte[] readMusic() throws IOException {
        MyApplication app = MyApplication.instance;
        InputStream in = app.musicData != null ? new FileInputStream(app.musicData.path)
                : getResources().openRawResource(MyApplication.currentTheme.getRawResId());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        // The loop reads until the stream reports no more bytes.
        for (int read; (read = in.read(chunk)) > 0; ) {
            out.write(chunk, 0, read);
        }
        in.close();
        return out.toByteArray();
    }

    /** Hands a changed percentage to the app's progress listener on the main thread. */
    public void publishProgress(final int percent) {
        // Repeated percentages are dropped, so not every frame posts to the main thread.
        if (percent == lastPercent) {
            return;
        }
        lastPercent = percent;
        // The listener is called on the main thread, because this runs on the service's worker
        // thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the post runs, so a screen that has unset it gets
                // nothing.
                if (MyApplication.instance.listener != null) {
                    MyApplication.instance.listener.onProgress(percent);
                }
            }
        });
    }
}

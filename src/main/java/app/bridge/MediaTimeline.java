/*
 * Describes a media composition as an output path and Size, ordered lists of video and audio
 * clips, and a list of names. A mutable Builder collects these values through chained setters and
 * add calls. The MediaTimeline constructor then reads them back through the Builder's static
 * accessors. The timeline keeps the Builder's own list objects rather than copies, so elements
 * added to the Builder after construction also show up in the timeline.
 */
package app.bridge;

import android.util.Size;

import java.util.ArrayList;
import java.util.List;

public class MediaTimeline {

    public String path;
    public Size size;
    public List<VideoElement> videoElements;
    public List<AudioElement> audioElements;
    public List<String> names;

    /**
     * Reads every value through the Builder's static accessors, but keeps only path, size, the two
     * element lists and names in fields.
     */
    public MediaTimeline(Builder  builder) {
        path = Builder.getPath(builder);
        size = Builder.getSize(builder);
        Builder.getEndTime(builder);
         Builder.getStartTime(builder);
        // Shares the builder's list by reference: calling addVideoElement on the same builder
        // afterwards also grows this timeline's list.
        videoElements = Builder.getVideoElements(builder);
        audioElements = Builder.getAudioElements(builder);
        Builder.getExtras(builder);
        names = Builder.getNames(builder);
    }

    public String getPath() {
        return path;
    }

    public List<VideoElement> getVideoElements() {
        return videoElements;
    }
    public List<String> getNames(){
        return  names;
    }

    public List<AudioElement> getAudioElements() {
        return audioElements;
    }

    public Size getSize() {
        return size;
    }

    /**
     * One video clip: a source path, start and end times, and a speed factor, all stored as given
     * without validation and left public so they can be changed later.
     */
    public static class VideoElement {
        public String path;
        public int startTime;
        public int endTime;
        public float speed;

        public VideoElement(String path, int startTime, int endTime,float speed) {
            this.path = path;
            this.startTime = startTime;
            this.endTime = endTime;
            this.speed=speed;
        }

        @Override
        public String toString() {
            return "VideoElement{" +
                    "path='" + path + '\'' +
                    ", startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", speed=" + speed +
                    '}';
        }
    }

    /**
     * One audio clip with start and end times plus separate seqInTime and seqOutTime values,
     * stored as given without range checks.
     */
    public static class AudioElement {
        public String path;
        public int startTime;
        public int endTime;

        public int seqInTime;
        public int seqOutTime;

        public AudioElement(String path, int startTime, int endTime, int seqInTime, int seqOutTime) {
            this.path = path;
            this.startTime = startTime;
            this.endTime = endTime;
            this.seqInTime = seqInTime;
            this.seqOutTime = seqOutTime;
        }

        @Override
        public String toString() {
            return "AudioElement{" +
                    "path='" + path + '\'' +
                    ", startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", seqInTime=" + seqInTime +
                    ", seqOutTime=" + seqOutTime +
                    '}';
        }
    }

    /**
     * Mutable collector for timeline values. Path and size start null, both times start at 0, and
     * every list starts empty. Setters and add methods return this so calls chain, e.g. new
     * Builder().setPath(p).addVideoElement(v).
     */
    public static class Builder {
        public String path;
        public Size size;
        public int endTime;
        public int startTime;
        public List<VideoElement> videoElements = new ArrayList<>();
        public List<AudioElement> audioElements = new ArrayList<>();
        public List<Object> extras = new ArrayList<>();
        public List<String> names=new ArrayList<>();

        /**
         * The static accessors take the builder as an argument and return its fields directly,
         * with lists typed as raw List.
         */
        public static List getExtras(Builder  builder){
            return builder.extras;
        }

        public static Size getSize(Builder  builder){
            return builder.size;
        }
        public static  List getNames(Builder  builder) {
            return  builder.names;
        }

        public static  List getVideoElements(Builder  builder) {
            return builder.videoElements;
        }

        public static int getStartTime(Builder  builder) {
            return builder.startTime;
        }

        public static String getPath(Builder  builder) {
            return builder.path;
        }

        public static int getEndTime(Builder  builder) {
            return builder.endTime;
        }

        public static List getAudioElements(Builder  builder) {
            return builder.audioElements;
        }

        public Builder setSize(Size size) {
            this.size = size;

            return this;
        }

        public Builder setPath(String path) {
            this.path = path;

            return this;
        }

        /**
         * Appends in call order without checking for null or duplicates, so an element added twice
         * appears twice.
         */
        public Builder addAudioElement(AudioElement audioElementPath) {
            this.audioElements.add(audioElementPath);

            return this;
        }

        public Builder addVideoElement(VideoElement videoElement) {
            this.videoElements.add(videoElement);

            return this;
        }



    }
}

/*
 * Holds the recording settings in one object, created when the class loads and reached by every
 * screen through getInstance(). Nothing here reads the settings from storage or writes them to it,
 * so each process starts from the defaults below. The two resolutions are handed out as the very
 * objects held here, so a caller that changes one changes it for every reader. The other settings
 * are plain values, replaced through their setters.
 */
package com.tallavel.cardvr.camera;

/**
 * The recording settings, held for the app's life.
 */
public class AppPara {
    /**
     * Created eagerly at class load, so getInstance() needs no null check or locking.
     */
    private static final AppPara instance = new AppPara();

    /**
     * The references are final but the objects can change; the defaults are 1280x720 for video and
     * 1920x1080 for photos.
     */
    private final Resolution video_Resolution_Ratio = new Resolution(1280, 720);
    private final Resolution image_Resolution_Ratio = new Resolution(1920, 1080);
    private int tempFolderSize = 1024;
    private int loopDuration = 5;
    private boolean RECsound = true;
    private int exposureCompensation = 0;
    private boolean shutterSound = true;
    private String telephone = "";

    public static AppPara getInstance() {
        return instance;
    }

    /**
     * The video resolution itself, so that setting its width and height changes the setting.
     */
    public Resolution getVideo_Resolution_Ratio() {
        return video_Resolution_Ratio;
    }

    public Resolution getImage_Resolution_Ratio() {
        return image_Resolution_Ratio;
    }

    /**
     * In megabytes.
     */
    public int getTempFolderSize() {
        return tempFolderSize;
    }

    public void setTempFolderSize(int tempFolderSize) {
        this.tempFolderSize = tempFolderSize;
    }

    /**
     * In minutes.
     */
    public int getLoopDuration() {
        return loopDuration;
    }

    public void setLoopDuration(int loopDuration) {
        this.loopDuration = loopDuration;
    }

    public boolean isRECsound() {
        return RECsound;
    }

    public void setRECsound(boolean RECsound) {
        this.RECsound = RECsound;
    }

    public int getExposureCompensation() {
        return exposureCompensation;
    }

    public boolean isShutterSound() {
        return shutterSound;
    }

    public String getTelephone() {
        return telephone;
    }

    public static class Resolution {
        private int width, height;

        public Resolution(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        @Override
        public String toString() {
            // Gives text such as "1280x720" for the default video size.
            return width + "x" + height;
        }
    }
}

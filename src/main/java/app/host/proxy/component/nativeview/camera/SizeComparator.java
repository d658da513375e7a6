package app.host.proxy.component.nativeview.camera;

import android.util.Size;

import com.tt.miniapp.component.nativeview.camera.Camera;

import java.util.Comparator;

/** Orders a camera's output sizes from the smallest area to the largest. */
public class SizeComparator implements Comparator<Size> {
    public final Camera camera;

    public SizeComparator(Camera camera) {
        this.camera = camera;
    }

    @Override
    public int compare(Size a, Size b) {
        return Long.compare((long) a.getWidth() * a.getHeight(), (long) b.getWidth() * b.getHeight());
    }
}

package app.feedback;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import byc.imagewatcher.ImageWatcher;

import com.galnonex.xdz.activity.repair.SocoRepairDetailActivity;

public class ImageLoadTarget extends g.f.a.n.f.g_2 {

    public final ImageWatcher.j_2 listener;

    public ImageLoadTarget(SocoRepairDetailActivity activity, ImageWatcher.j_2 listener) {
        this.listener = listener;
    }

    @Override
    public void e(@Nullable Drawable drawable) {
        // listener must actually be an e.a.c; every method here casts it.
        e.a.c holder = (e.a.c) listener;
        holder.d.a(holder.b, true, false);
    }

    @Override
    public void d(@Nullable Drawable drawable) {
        e.a.c holder = (e.a.c) listener;
        ImageView image = holder.a;
        // The last flag is true only when the view has no drawable yet.
        holder.d.a(holder.b, false,
                image.getDrawable() == null);
    }

    @Override
    public void b(
            @NonNull Object resource,
            @Nullable g.f.a.n.g.b transition) {
        Drawable drawable = (Drawable) resource;
        showDrawable(drawable);
    }

    /**
     * 显示drawable
     * @param d drawable
     */
    public void showDrawable(@NonNull Drawable d) {
        e.a.c holder = (e.a.c) listener;
        int w = d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight();

        ImageWatcher watcher = holder.d.this$0;
        int width = watcher.g_4;
        int height = watcher.h;
        // Viewport aspect ratio, e.g. 1080x1920 gives 0.5625.
        float ratio = width * 1f / height;

        int realHeight;

        int xOffset = 0;
        int yOffset;

        float imageRatio = w * 1f / h;
        // Wider than the viewport: the image is scaled to full width and centred vertically. For
        // example, 2000x1000 gives realHeight 540 and yOffset (1920-540)/2 = 690.
        if (imageRatio > ratio) {
            realHeight = (int) (width * 1f / w * h);
            yOffset = (height - realHeight) / 2;
            holder.a.setTag(byc.imagewatcher.view.imagewatcher.R.id.image_orientation, "horizontal");
        } else {
            // Taller images are also scaled to full width but stay top-aligned with yOffset 0.
            realHeight = (int) (width * 1f / w * h);
            holder.a.setTag(byc.imagewatcher.view.imagewatcher.R.id.image_orientation, "vertical");
            yOffset = 0;
        }

        holder.a.setImageDrawable(d);
        holder.d.a(holder.b, false, false);

        e.a.i_2 info = e.a.i_2.d(holder.a, e.a.i_2.k);
        info.b = width;
        info.c = realHeight;
        info.d = xOffset;
        info.e = yOffset;

        // When holder.c is set, the watcher's b() applies the computed info. Otherwise info.a is
        // applied directly and the view fades in from alpha 0 to 1.
        if (holder.c) {
            holder.d.this$0.b(holder.a, info);
        } else {
            e.a.i_2.b(holder.a, info.a);
            holder.a.setAlpha(0);
            holder.a.animate().alpha(1f)
                    .start();
        }

        holder.a.addOnAttachStateChangeListener(new e.a.b(holder));
        Drawable current = holder.a.getDrawable();
        // Starts animated drawables so they play once shown.
        if (current instanceof Animatable) {
            ((Animatable) current).start();
        }
    }

}

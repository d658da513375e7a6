/*
 * Poster listener that keeps the PosterContext given at construction.
 */
package app.bridge;

public class ContextHolder implements VideoPosterView.PosterListener
{
    public final PosterContext context;

    public ContextHolder(PosterContext context) {
        this.context = context;
    }
}

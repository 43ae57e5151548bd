/*
 * Abstract item description that subclasses fill in with a count and a text label.
 */
package app.artwork;

public abstract class RailItemInfo {
    public abstract int count();

    public abstract String label();
}

package g.m.a.k.a;

/**
 * Marker interface with no members.
 */
public interface d_2 {
}

// Stands in for one area of the app's backend server (a group of endpoints such as user/*).
package backend;

/**
 * One area of endpoints. Every top-level class of package backend that implements this and has a
 * no-argument constructor is found and registered when a BackendServer is created, so a new area
 * is just a new file.
 */
public interface Api {
    void register(BackendServer server);
}

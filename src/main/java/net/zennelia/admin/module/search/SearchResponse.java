/*
 * Declares an empty interface with no methods, so it can serve only as a type marker.
 */
package net.zennelia.admin.module.search;

public interface SearchResponse {
}

/*
 * An empty marker that is posted, sticky, once remote values are applied; after a failed fetch
 * none is found.
 */
package com.evlaza.games.utils.event;

public class RemoteConfigUpdatedEvent {
}

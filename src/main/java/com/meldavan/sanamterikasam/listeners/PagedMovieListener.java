package com.meldavan.sanamterikasam.listeners;

/**
 * Receives one page of movies fetched by PagedMovieTask.
 */
public interface PagedMovieListener {
    /**
     * @param response  the service's reply text, empty when the request failed
     * @param requestId the id the task was started with, telling the pages' uses apart
     */
    void onMoviesPageLoaded(String response, int requestId, int limit, int offset);
}

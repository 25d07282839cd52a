/*
 * onCreate reads the link and title extras, titles the toolbar, turns on JavaScript and installs a
 * client that keeps navigation inside the view and hides the spinner when a page finishes. Only
 * then is the link loaded. Back, from the key or from the up arrow, first steps back through the
 * WebView's history and closes the screen only when there is nothing left.
 */
package com.meldavan.sanamterikasam.Activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.R;

/**
 * Shows the page of the "WikiLinkKey" extra in a WebView, titled with "MovieWikiLinkKey".
 */
public class WikiLinkActivity extends ThemedActivity {
    Toolbar toolbar;
    WebView webView;
    ProgressBar progressBar;
    String wikiLink, title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wiki_link);
        toolbar = findViewById(R.id.toolbar_wiki);
        webView = findViewById(R.id.wv_wiki);
        progressBar = findViewById(R.id.pb_wiki);

        wikiLink = getIntent().getStringExtra("WikiLinkKey");
        title = getIntent().getStringExtra("MovieWikiLinkKey");
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Set before loadUrl so that the first page already runs its scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView instead of an outside browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Nothing here makes the bar visible again, so it stays hidden for later pages
                // opened inside the view.
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(wikiLink);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through the onBackPressed override below, so it also steps back a page
        // before it leaves.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // For example, after following two links, two presses return to the first page and a third
        // one closes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }
}

/*
 * Holds one movie as public fields with read-only getters, and implements Parcelable so a movie
 * can travel inside an Intent or Bundle. writeToParcel and CREATOR.createFromParcel handle the
 * same twenty fields in the same order, which acts as the parcel format. The getters return the
 * fields unchanged, and no value is parsed or checked here.
 */
package com.meldavan.sanamterikasam.GetterSetter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One movie as sent by the service and cached in TBL_MOVIE. Fields are public; callers fill them
 * from JSON or from the database.
 */
public class Movie implements Parcelable {
    /**
     * The only int field, so it is the only value written with writeInt and read with readInt.
     */
    public int movieId;
    /**
     * Dates, ratings, vote counts and runtime are all kept as String with no parsing. A null field
     * is allowed, because writeString and readString carry null through the parcel as null.
     */
    public String releaseDate, movieName, actors, updateSongDate, modifiedDate, plot, director, language, country,
            awards, writer, rated, runtime, genre, metascore, imdbRating, imdbVotes, wikiLink, updateDialoguesDate;

    public int getMovieId() {
        return movieId;
    }

    /**
     * Returns movieName; there is no field called name.
     */
    public String getName() {
        return movieName;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    /**
     * Returns the actors field under the name getArtist.
     */
    public String getArtist() {
        return actors;
    }

    public String getUpdateSongDate() {
        return updateSongDate;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public String getPlot() {
        return plot;
    }

    public String getDirector() {
        return director;
    }

    public String getLanguage() {
        return language;
    }

    public String getCountry() {
        return country;
    }

    public String getAwards() {
        return awards;
    }

    public String getWriter() {
        return writer;
    }

    public String getRated() {
        return rated;
    }

    public String getRuntime() {
        return runtime;
    }

    public String getGenre() {
        return genre;
    }

    public String getMetascore() {
        return metascore;
    }

    public String getImdbRating() {
        return imdbRating;
    }

    public String getImdbVotes() {
        return imdbVotes;
    }

    public String getWikiLink() {
        return wikiLink;
    }

    public String getUpdateDialoguesDate() {
        return updateDialoguesDate;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only an int and strings, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the parcel layout. A new field must be written and read at the same
        // position in both methods, or every later read gets the wrong value.
        parcel.writeInt(movieId);
        parcel.writeString(releaseDate);
        parcel.writeString(movieName);
        parcel.writeString(actors);
        parcel.writeString(updateSongDate);
        parcel.writeString(modifiedDate);
        parcel.writeString(plot);
        parcel.writeString(director);
        parcel.writeString(language);
        parcel.writeString(country);
        parcel.writeString(awards);
        parcel.writeString(writer);
        parcel.writeString(rated);
        parcel.writeString(runtime);
        parcel.writeString(genre);
        parcel.writeString(metascore);
        parcel.writeString(imdbRating);
        parcel.writeString(imdbVotes);
        parcel.writeString(wikiLink);
        parcel.writeString(updateDialoguesDate);
    }

    /**
     * The platform finds this object by its exact name, CREATOR, so it must stay public, static
     * and final.
     */
    public static final Parcelable.Creator<Movie> CREATOR = new Parcelable.Creator<Movie>() {
        // Reads the fields in the order writeToParcel writes them.
        public Movie createFromParcel(Parcel in) {
            Movie movie = new Movie();
            movie.movieId = in.readInt();
            movie.releaseDate = in.readString();
            movie.movieName = in.readString();
            movie.actors = in.readString();
            movie.updateSongDate = in.readString();
            movie.modifiedDate = in.readString();
            movie.plot = in.readString();
            movie.director = in.readString();
            movie.language = in.readString();
            movie.country = in.readString();
            movie.awards = in.readString();
            movie.writer = in.readString();
            movie.rated = in.readString();
            movie.runtime = in.readString();
            movie.genre = in.readString();
            movie.metascore = in.readString();
            movie.imdbRating = in.readString();
            movie.imdbVotes = in.readString();
            movie.wikiLink = in.readString();
            movie.updateDialoguesDate = in.readString();
            return movie;
        }

        // Returns an array of the requested size whose elements are all null, for the platform to
        // fill.
        public Movie[] newArray(int size) {
            return new Movie[size];
        }
    };
}

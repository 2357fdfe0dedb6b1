/*
 * Holds one user's score prediction for a match: the raw ids, a nested Prediction and an Outcome.
 * Its combined key is not kept up to date by the setters and must be built by calling
 * initMatch_id_user_id once id and user_id are set. Equality and hashing cover every field, the
 * combined key included.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction;

import java.util.Objects;

public class ScorePredictionData {

    public String match_id_user_id;
    public String user_id;
    public String id;
    public String cid;
    public String uid;
    public Prediction prediction;
    public Outcome outcome;

    // The primary key: one prediction per match and user.
    public void initMatch_id_user_id() {
        // String concatenation gives, for id "m1" and user_id "u7", the key "m1_u7"; a null part
        // becomes the text "null", and later setter calls on id or user_id do not refresh this
        // key.
        match_id_user_id = id + "_" + user_id;
    }

    public String getMatch_id_user_id() {
        return match_id_user_id;
    }

    public void setMatch_id_user_id(String match_id_user_id) {
        this.match_id_user_id = match_id_user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Prediction getPrediction() {
        return prediction;
    }

    public void setPrediction(Prediction prediction) {
        this.prediction = prediction;
    }

    public Outcome getOutcome() {
        return outcome;
    }

    public void setOutcome(Outcome outcome) {
        this.outcome = outcome;
    }

    // Equal content, equal hash: the caches compare feed hashes to skip unchanged feeds.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ScorePredictionData that = (ScorePredictionData) o;
        // An object whose key was never initialised differs from one that was, even when every
        // other field matches.
        return Objects.equals(match_id_user_id, that.match_id_user_id) && Objects.equals(user_id, that.user_id) && Objects.equals(id, that.id) && Objects.equals(cid, that.cid) && Objects.equals(uid, that.uid) && Objects.equals(prediction, that.prediction) && Objects.equals(outcome, that.outcome);
    }

    @Override
    public int hashCode() {
        return Objects.hash(match_id_user_id, user_id, id, cid, uid, prediction, outcome);
    }
}

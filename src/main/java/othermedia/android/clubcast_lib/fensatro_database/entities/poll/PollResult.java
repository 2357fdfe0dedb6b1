package othermedia.android.clubcast_lib.fensatro_database.entities.poll;

public class PollResult {

    public Long id;
    public Integer votes;
    public Integer percentage;
    public Long user_choice_id;

    public PollResult() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getVotes() {
        return votes;
    }

    public void setVotes(Integer votes) {
        this.votes = votes;
    }

    public Integer getPercentage() {
        return percentage;
    }

    public void setPercentage(Integer percentage) {
        this.percentage = percentage;
    }

    public Long getUser_choice_id() {
        return user_choice_id;
    }

    public void setUser_choice_id(Long user_choice_id) {
        this.user_choice_id = user_choice_id;
    }
}

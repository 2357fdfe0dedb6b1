package othermedia.android.clubcast_lib.fensatro_database.entities.poll;

import java.util.List;

public class PollEntityAndVote {

    public PollEntity pollEntity;
    public List<PollVote> pollVoteList;

    public PollEntityAndVote() {
    }

    public PollEntity getPollEntity() {
        return pollEntity;
    }

    public void setPollEntity(PollEntity pollEntity) {
        this.pollEntity = pollEntity;
    }

    public List<PollVote> getPollVoteList() {
        return pollVoteList;
    }

    public void setPollVoteList(List<PollVote> pollVoteList) {
        this.pollVoteList = pollVoteList;
    }
}

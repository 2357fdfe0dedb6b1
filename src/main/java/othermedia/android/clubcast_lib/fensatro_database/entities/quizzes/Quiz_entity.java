/*
 * Models a quiz with value equality over a chosen subset of its fields. Two constructors fill it:
 * a short one sets the core content, and a long one also sets timestamps, metadata, quiz_data and
 * the thumbnail. equals and hashCode use the same eight fields and leave out created, type, uuid
 * and path.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.quizzes;

import java.util.List;
import java.util.Objects;

import app.feed.PersistableWrapper;
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldImage;
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.Path;
import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.FieldCcQuestion;
import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.FieldCcQuizThumbnail;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.FieldHero;

/**
 * A quiz: its id, title, hero image, questions and sponsor, as a content reference holds them. A
 * quiz built from the timeline keeps its questions in quiz_data instead. Its text form is its id,
 * the key the quiz lists and lookups use.
 */
public class Quiz_entity {

    public String id;
    public String title;
    public FieldHero field_hero;
    public List<FieldCcQuestion> field_cc_questions;
    public FieldImage field_cc_quiz_sponsor;
    public Long created;
    public Long changed;
    public String type;
    public String uuid;
    public Path path;
    public PersistableWrapper quiz_data;
    public FieldCcQuizThumbnail field_cc_quiz_thumbnail;

    public Quiz_entity() {
    }

    /**
     * Fills only the five core fields; changed, created, type, uuid, path, quiz_data and the
     * thumbnail stay null.
     */
    public Quiz_entity(String id, String title, FieldHero field_hero, List<FieldCcQuestion> field_cc_questions,
                       FieldImage field_cc_quiz_sponsor) {
        this.id = id;
        this.title = title;
        this.field_hero = field_hero;
        this.field_cc_questions = field_cc_questions;
        this.field_cc_quiz_sponsor = field_cc_quiz_sponsor;
    }

    /**
     * Takes the id as an Integer and converts it once, before the other fields are set.
     */
    public Quiz_entity(Integer id, String title, FieldHero field_hero, List<FieldCcQuestion> field_cc_questions,
                       FieldImage field_cc_quiz_sponsor, Long created, Long changed, String type, String uuid, Path path,
                       PersistableWrapper quiz_data, FieldCcQuizThumbnail field_cc_quiz_thumbnail) {
        // A null id stays null; any other id becomes its decimal text. So 42 becomes "42", and
        // quizzes built from 42 and from "42" share an id.
        this(id == null ? null : id.toString(), title, field_hero, field_cc_questions, field_cc_quiz_sponsor);
        this.created = created;
        this.changed = changed;
        this.type = type;
        this.uuid = uuid;
        this.path = path;
        this.quiz_data = quiz_data;
        this.field_cc_quiz_thumbnail = field_cc_quiz_thumbnail;
    }

    public List<FieldCcQuestion> getField_cc_questions() {
        return field_cc_questions;
    }

    @Override
    public String toString() {
        // Returns null when the id is null, so code that prints this or keys on it must expect
        // null.
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Quiz_entity that = (Quiz_entity) o;
        // created, type, uuid and path are left out, so two quizzes that differ only there are
        // equal. changed is included, so a new edit time alone breaks equality.
        return Objects.equals(id, that.id) && Objects.equals(title, that.title)
                && Objects.equals(field_cc_questions, that.field_cc_questions)
                && Objects.equals(changed, that.changed) && Objects.equals(quiz_data, that.quiz_data)
                && Objects.equals(field_hero, that.field_hero)
                && Objects.equals(field_cc_quiz_sponsor, that.field_cc_quiz_sponsor)
                && Objects.equals(field_cc_quiz_thumbnail, that.field_cc_quiz_thumbnail);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, in the same order, which keeps equal quizzes
        // on equal hashes.
        return Objects.hash(id, title, field_cc_questions, changed, quiz_data, field_hero, field_cc_quiz_sponsor,
                field_cc_quiz_thumbnail);
    }
}

/*
 * Writes one PollEntity as a single row, replacing any row it conflicts with. The six top-level
 * fields fill placeholders 1 to 6. The nested PollData is flattened into the pollData_ columns 7
 * to 28, with its Path reduced to one alias column. List and result fields become JSON text
 * through converters held by the PollVoteRepository passed in. When PollData is absent, every
 * flattened column is written as NULL; an absent Path nulls only the alias.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.Path;
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollData;
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollEntity;

public final class PollEntityInsertAdapter extends EntityInsertionAdapter<PollEntity> {
    /**
     * Holder of the converters used in bind; nothing else is read from it.
     */
    public final PollVoteRepository pollDao;

    public PollEntityInsertAdapter(PollVoteRepository dao, WbaDatabase database) {
        super(database);
        this.pollDao = dao;
    }

    @Override
    public final String createQuery() {
        // This column order defines the placeholder numbers that bind uses. Adding a column means
        // one more '?' and renumbering every later bind call.
        return "INSERT OR REPLACE INTO `PollEntity` (`pollid`,`pollResults`,`cid`,`lastDataFetch`,`error`,`uid`,`pollData_pollCCResults`,`pollData_pollResults`,`pollData_fieldCcPollsExpireTime`,`pollData_nid`,`pollData_fieldCcStatus`,`pollData_title`,`pollData_type`,`pollData_uuid`,`pollData_fieldCcPollsChoices`,`pollData_fieldAppearInNewsFeeds`,`pollData_vid`,`pollData_langcode`,`pollData_promote`,`pollData_created`,`pollData_defaultLangcode`,`pollData_fieldDisplayTitle`,`pollData_sticky`,`pollData_changed`,`pollData_status`,`pollData_fixture_id_List`,`pollData_fieldNewsDate`,`pollData_path_alias`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, PollEntity value) {
        // Each nullable top-level field is bound as SQL NULL when missing, and otherwise as a long
        // or string matching its column.
        if (value.getPollid() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.getPollid());
        }

        final String _tmp;
        // The top-level poll results are serialized with pollEntityConverter, the same converter
        // used for both result lists inside PollData. If the converter returns null, NULL is
        // stored.
        _tmp = pollDao.pollEntityConverter.toJson(value.getPollResults());
        if (_tmp == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, _tmp);
        }

        if (value.getCid() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getCid());
        }

        if (value.getLastDataFetch() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindLong(4, value.getLastDataFetch());
        }

        if (value.getError() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getError());
        }

        if (value.getUid() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getUid());
        }

        // Read once so the null check and every nested getter below use the same PollData object.
        final PollData pollData = value.getPollData();
        if (pollData != null) {
            final String _tmp_1;
            // The CC results and the plain results share one converter and land in the adjacent
            // columns 7 and 8.
            _tmp_1 = pollDao.pollEntityConverter.toJson(pollData.getPollCCResults());
            if (_tmp_1 == null) {
                stmt.bindNull(7);
            } else {
                stmt.bindString(7, _tmp_1);
            }

            final String _tmp_2;
            _tmp_2 = pollDao.pollEntityConverter.toJson(pollData.getPollResults());
            if (_tmp_2 == null) {
                stmt.bindNull(8);
            } else {
                stmt.bindString(8, _tmp_2);
            }

            // Numeric fields such as the expiry time, nid, vid, created, changed and fieldNewsDate
            // are bound with bindLong, so they are stored as SQLite integers.
            if (pollData.getFieldCcPollsExpireTime() == null) {
                stmt.bindNull(9);
            } else {
                stmt.bindLong(9, pollData.getFieldCcPollsExpireTime());
            }

            if (pollData.getNid() == null) {
                stmt.bindNull(10);
            } else {
                stmt.bindLong(10, pollData.getNid());
            }

            if (pollData.getFieldCcStatus() == null) {
                stmt.bindNull(11);
            } else {
                stmt.bindString(11, pollData.getFieldCcStatus());
            }

            if (pollData.getTitle() == null) {
                stmt.bindNull(12);
            } else {
                stmt.bindString(12, pollData.getTitle());
            }

            if (pollData.getType() == null) {
                stmt.bindNull(13);
            } else {
                stmt.bindString(13, pollData.getType());
            }

            if (pollData.getUuid() == null) {
                stmt.bindNull(14);
            } else {
                stmt.bindString(14, pollData.getUuid());
            }

            final String _tmp_3;
            // The choices use pollVoteListConverter, a different converter from the one used for
            // the result columns.
            _tmp_3 = pollDao.pollVoteListConverter.toJson(pollData.getFieldCcPollsChoices());
            if (_tmp_3 == null) {
                stmt.bindNull(15);
            } else {
                stmt.bindString(15, _tmp_3);
            }

            final Integer _tmp_4;
            // Nullable flags store true as 1, false as 0 and null as NULL. The same pattern
            // repeats for promote, defaultLangcode, sticky and status.
            _tmp_4 = pollData.getFieldAppearInNewsFeeds() == null ? null : (pollData.getFieldAppearInNewsFeeds() ? 1 : 0);
            if (_tmp_4 == null) {
                stmt.bindNull(16);
            } else {
                stmt.bindLong(16, _tmp_4);
            }

            if (pollData.getVid() == null) {
                stmt.bindNull(17);
            } else {
                stmt.bindLong(17, pollData.getVid());
            }

            if (pollData.getLangcode() == null) {
                stmt.bindNull(18);
            } else {
                stmt.bindString(18, pollData.getLangcode());
            }

            final Integer _tmp_5;
            _tmp_5 = pollData.getPromote() == null ? null : (pollData.getPromote() ? 1 : 0);
            if (_tmp_5 == null) {
                stmt.bindNull(19);
            } else {
                stmt.bindLong(19, _tmp_5);
            }

            if (pollData.getCreated() == null) {
                stmt.bindNull(20);
            } else {
                stmt.bindLong(20, pollData.getCreated());
            }

            final Integer _tmp_6;
            _tmp_6 = pollData.getDefaultLangcode() == null ? null : (pollData.getDefaultLangcode() ? 1 : 0);
            if (_tmp_6 == null) {
                stmt.bindNull(21);
            } else {
                stmt.bindLong(21, _tmp_6);
            }

            if (pollData.getFieldDisplayTitle() == null) {
                stmt.bindNull(22);
            } else {
                stmt.bindString(22, pollData.getFieldDisplayTitle());
            }

            final Integer _tmp_7;
            _tmp_7 = pollData.getSticky() == null ? null : (pollData.getSticky() ? 1 : 0);
            if (_tmp_7 == null) {
                stmt.bindNull(23);
            } else {
                stmt.bindLong(23, _tmp_7);
            }

            if (pollData.getChanged() == null) {
                stmt.bindNull(24);
            } else {
                stmt.bindLong(24, pollData.getChanged());
            }

            final Integer _tmp_8;
            _tmp_8 = pollData.getStatus() == null ? null : (pollData.getStatus() ? 1 : 0);
            if (_tmp_8 == null) {
                stmt.bindNull(25);
            } else {
                stmt.bindLong(25, _tmp_8);
            }

            final String _tmp_9;
            // The fixture id list is serialized with choiceConverter into column 26.
            _tmp_9 = pollDao.choiceConverter.toJson(pollData.getFixture_id_List());
            if (_tmp_9 == null) {
                stmt.bindNull(26);
            } else {
                stmt.bindString(26, _tmp_9);
            }

            if (pollData.getFieldNewsDate() == null) {
                stmt.bindNull(27);
            } else {
                stmt.bindLong(27, pollData.getFieldNewsDate());
            }

            // Path contributes only its alias. Without a Path the alias column is NULL, as it is
            // when the alias itself is null.
            final Path path = pollData.getPath();
            if (path != null) {
                if (path.getAlias() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, path.getAlias());
                }
            } else {
                stmt.bindNull(28);
            }
        } else {
            // Without PollData, all 22 flattened columns, 7 through 28, are bound to NULL, so the
            // row carries no poll details.
            stmt.bindNull(7);
            stmt.bindNull(8);
            stmt.bindNull(9);
            stmt.bindNull(10);
            stmt.bindNull(11);
            stmt.bindNull(12);
            stmt.bindNull(13);
            stmt.bindNull(14);
            stmt.bindNull(15);
            stmt.bindNull(16);
            stmt.bindNull(17);
            stmt.bindNull(18);
            stmt.bindNull(19);
            stmt.bindNull(20);
            stmt.bindNull(21);
            stmt.bindNull(22);
            stmt.bindNull(23);
            stmt.bindNull(24);
            stmt.bindNull(25);
            stmt.bindNull(26);
            stmt.bindNull(27);
            stmt.bindNull(28);
        }
    }
}

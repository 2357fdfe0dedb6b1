/*
 * Turns one MerchandiseFeed into the 13 bound parameters of an INSERT OR REPLACE into the
 * MerchandiseFeed table. Room calls createQuery to compile the statement, then bind for each
 * entity inserted, and bind fills parameters 1 to 13 in the same order as the column list. List
 * fields are serialized to strings through static converters reached via the owning
 * MerchandiseFeedDaoImpl, plain fields are bound directly, and every null value, including a null
 * converter result, is bound as SQL NULL.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import java.util.List;

import app.converters.FeedItemListConverter;
import app.converters.MerchandiseListConverter;
import app.converters.PromotionConverter;
import othermedia.android.clubcast_lib.fensatro_database.entities.contentFeed.FieldCcFeedItem;
import othermedia.android.clubcast_lib.fensatro_database.entities.merchandise.Merchandise;
import othermedia.android.clubcast_lib.fensatro_database.entities.merchandise.MerchandiseFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.merchandise.Promotion;

public final class MerchandiseFeedInsertionAdapter extends EntityInsertionAdapter<MerchandiseFeed> {
    /**
     * Owning DAO, whose converter fields bind reads for each of the three list columns.
     */
    public final MerchandiseFeedDaoImpl repository;

    @Override
    public String createQuery() {
        // OR REPLACE makes a row whose key clashes with a stored one be deleted and rewritten
        // instead of aborting the insert. The placeholder positions here are the indexes bind
        // uses, so adding or moving a column means changing both places.
        return "INSERT OR REPLACE INTO `MerchandiseFeed` (`id`,`promotion`,`merchandise`,`changed`,`created`,`fieldCcFeedItems`,`fieldCcMachineName`,`langcode`,`name`,`status`,`type`,`userId`,`uuid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    public MerchandiseFeedInsertionAdapter(MerchandiseFeedDaoImpl merchandiseFeedDaoImpl, WbaDatabase wbaDatabase) {
        super(wbaDatabase);
        this.repository = merchandiseFeedDaoImpl;
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, MerchandiseFeed merchandiseFeed) {
        // id is parameter 1; a null id is bound as NULL here rather than rejected.
        if (merchandiseFeed.getId() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, merchandiseFeed.getId());
        }
        PromotionConverter promotionConverter = this.repository.itemsConverter;
        List<Promotion> promotion = merchandiseFeed.getPromotion();
        // getClass() is called only to throw NullPointerException if the converter field is null;
        // fromList itself is static. The same pattern repeats for the other two converters.
        promotionConverter.getClass();
        String convert = PromotionConverter.fromList(promotion);
        // Whatever the converter returns null for is stored as SQL NULL rather than as a string.
        if (convert == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, convert);
        }
        MerchandiseListConverter merchandiseListConverter = this.repository.listConverter;
        List<Merchandise> merchandise = merchandiseFeed.getMerchandise();
        merchandiseListConverter.getClass();
        convert = MerchandiseListConverter.fromList(merchandise);
        if (convert == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, convert);
        }
        if (merchandiseFeed.getChanged() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            // bindLong only takes a long, so the Integer is widened; every int value fits, so
            // nothing is lost.
            supportSQLiteStatement.bindLong(4, (long) merchandiseFeed.getChanged().intValue());
        }
        if (merchandiseFeed.getCreated() == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindLong(5, (long) merchandiseFeed.getCreated().intValue());
        }
        FeedItemListConverter feedItemListConverter = this.repository.matchesConverter;
        List<FieldCcFeedItem> fieldCcFeedItems = merchandiseFeed.getFieldCcFeedItems();
        feedItemListConverter.getClass();
        convert = FeedItemListConverter.fromList(fieldCcFeedItems);
        if (convert == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, convert);
        }
        if (merchandiseFeed.getFieldCcMachineName() == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, merchandiseFeed.getFieldCcMachineName());
        }
        if (merchandiseFeed.getLangcode() == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, merchandiseFeed.getLangcode());
        }
        if (merchandiseFeed.getName() == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindString(9, merchandiseFeed.getName());
        }
        // status is a nullable Boolean kept in an integer column: true binds 1, false binds 0 and
        // null binds NULL, so all three states stay distinct when read back.
        Integer num = null;
        if (merchandiseFeed.getStatus() != null) {
            num = Integer.valueOf(merchandiseFeed.getStatus().booleanValue() ? 1 : 0);
        }
        if (num == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindLong(10, (long) num.intValue());
        }
        if (merchandiseFeed.getType() == null) {
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindString(11, merchandiseFeed.getType());
        }
        if (merchandiseFeed.getUserId() == null) {
            supportSQLiteStatement.bindNull(12);
        } else {
            supportSQLiteStatement.bindString(12, merchandiseFeed.getUserId());
        }
        if (merchandiseFeed.getUuid() == null) {
            supportSQLiteStatement.bindNull(13);
        } else {
            supportSQLiteStatement.bindString(13, merchandiseFeed.getUuid());
        }
    }
}

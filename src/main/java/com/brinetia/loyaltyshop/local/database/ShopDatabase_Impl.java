/*
 * Backs the shop's Room database: it builds the SQLite open helper around a RoomOpenHelper with
 * ShopDatabaseOpenDelegate, declares the tables to track for changes and the two migrations, and
 * hands out one lazily created instance of each DAO. Each DAO getter checks its volatile field
 * without a lock, then checks again under the object's monitor before constructing, so concurrent
 * callers get the same instance. The static accessors expose inherited state, and the open
 * delegate is built with this instance so it can reach them. All DAOs are constructed with this
 * database, so they share its open helper.
 */
package com.brinetia.loyaltyshop.local.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import shopdata.AffiliateRewardDao;
import shopdata.AffiliateRewardRedemptionStepDao;
import shopdata.BrandDao;
import shopdata.CustomRewardDao;
import shopdata.DialogDao;
import shopdata.EarnTaskDao;
import shopdata.FirstShopMigration;
import shopdata.GiftCardDao;
import shopdata.LayoutItemDao;
import shopdata.LedgerDao;
import shopdata.OrderDao;
import shopdata.SecondShopMigration;
import shopdata.ShopCatalogDao;
import shopdata.ShopDatabaseOpenDelegate;
import shopdata.ShopStatusDao;
import shopdata.TextEntryDao;
import shopdata.UserRewardDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ShopDatabase_Impl extends ShopDatabase {
    /**
     * Each DAO field starts null and is set at most once by its getter; volatile lets a thread on
     * the unlocked fast path see a DAO that another thread finished building inside the lock.
     */
    public volatile AffiliateRewardDao affiliateRewardDao;

    public volatile LayoutItemDao layoutItemDao;

    public volatile AffiliateRewardRedemptionStepDao affiliateRewardRedemptionStepDao;

    public volatile OrderDao orderDao;

    public volatile GiftCardDao giftCardDao;

    public volatile DialogDao dialogDao;

    public volatile LedgerDao ledgerDao;

    public volatile CustomRewardDao customRewardDao;

    public volatile TextEntryDao textEntryDao;

    public volatile ShopCatalogDao shopCatalogDao;

    public volatile BrandDao brandDao;

    public volatile UserRewardDao userRewardDao;

    public volatile EarnTaskDao earnTaskDao;

    public volatile ShopStatusDao shopStatusDao;

    // Static accessors to the inherited RoomDatabase state.
    public static List callbacksForDropCheck(ShopDatabase_Impl impl) {
        // All nine callbacksFor accessors return the very same inherited list, so the names are
        // interchangeable and any change made through one is visible through the others.
        return impl.h;
    }

    public static void setDatabase(ShopDatabase_Impl impl, SupportSQLiteDatabase database) {
        // Replaces the inherited field directly, without a null check or locking, so the last
        // value passed wins.
        impl.a = database;
    }

    public static List callbacksForDropSize(ShopDatabase_Impl impl) {
        return impl.h;
    }

    public static void initInvalidationTracker(ShopDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.x(database);
    }

    public static List callbacksForDropItem(ShopDatabase_Impl impl) {
        return impl.h;
    }

    public static List callbacksForCreateCheck(ShopDatabase_Impl impl) {
        return impl.h;
    }

    public static List callbacksForCreateSize(ShopDatabase_Impl impl) {
        return impl.h;
    }

    public static List callbacksForCreateItem(ShopDatabase_Impl impl) {
        return impl.h;
    }

    public static List callbacksForOpenCheck(ShopDatabase_Impl impl) {
        return impl.h;
    }

    public static List callbacksForOpenSize(ShopDatabase_Impl impl) {
        return impl.h;
    }

    public static List callbacksForOpenItem(ShopDatabase_Impl impl) {
        return impl.h;
    }

    @Override
    public final SupportSQLiteOpenHelper h(DatabaseConfiguration databaseConfiguration) {
        // The two strings go to RoomOpenHelper as fixed schema identity values that it compares
        // with what is stored in the database file on open, so they must change together with any
        // schema change.
        SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(databaseConfiguration, new ShopDatabaseOpenDelegate(this), "c5d1af160149615b4363f3d99c58bcad", "f38a2ffb1f3b97d5bbe20d4f0f545247");
        // The open callback is attached here, so every create, open or upgrade the helper performs
        // is routed through RoomOpenHelper and then ShopDatabaseOpenDelegate.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.a(databaseConfiguration.a).d(databaseConfiguration.b).c(_openCallback).b();
        // The configuration's own factory turns the assembled settings into the helper, so this
        // class never constructs a helper type itself.
        return databaseConfiguration.c.a(_sqliteConfig);
    }

    @Override
    public final InvalidationTracker g() {
        // Both maps are empty: no table is mapped to a shadow table and no view is mapped to its
        // base tables.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // Only these eleven table names are handed to the tracker, so only changes reported for
        // these names can notify observers.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, new String[] { "affiliateReward", "affiliateRewardRedemptionStep", "brand", "giftCard", "customReward", "dialog", "layoutItem", "order", "ledger", "textEntry", "earnTask" });
    }

    @Override
    public final List<Migration> j(Map autoMigrationSpecs) {
        // The autoMigrationSpecs argument is ignored; the list always holds the same two
        // migrations in this order, and Arrays.asList makes it fixed-size, so callers cannot add
        // to it.
        return Arrays.asList(new Migration[] { new FirstShopMigration(), new SecondShopMigration() });
    }

    @Override
    public final Set p() {
        // Returns a new empty set on each call, so callers never share or alter a common instance.
        return new HashSet<>();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> q() {
        // A fresh map on each call holding fourteen entries, one per DAO class, each paired with
        // an empty list; a DAO added later needs its own entry here.
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(AffiliateRewardDao.class, Collections.emptyList());
        _typeConvertersMap.put(AffiliateRewardRedemptionStepDao.class, Collections.emptyList());
        _typeConvertersMap.put(BrandDao.class, Collections.emptyList());
        _typeConvertersMap.put(GiftCardDao.class, Collections.emptyList());
        _typeConvertersMap.put(CustomRewardDao.class, Collections.emptyList());
        _typeConvertersMap.put(DialogDao.class, Collections.emptyList());
        _typeConvertersMap.put(LayoutItemDao.class, Collections.emptyList());
        _typeConvertersMap.put(OrderDao.class, Collections.emptyList());
        _typeConvertersMap.put(LedgerDao.class, Collections.emptyList());
        _typeConvertersMap.put(TextEntryDao.class, Collections.emptyList());
        _typeConvertersMap.put(EarnTaskDao.class, Collections.emptyList());
        _typeConvertersMap.put(ShopCatalogDao.class, Collections.emptyList());
        _typeConvertersMap.put(UserRewardDao.class, Collections.emptyList());
        _typeConvertersMap.put(ShopStatusDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final ShopStatusDao shopStatusDao() {
        // Fast path: once the field is set, no lock is taken at all, e.g. a second call from any
        // thread returns the cached instance directly.
        if (this.shopStatusDao != null)
            return this.shopStatusDao;
        synchronized (this) {
            // The second check is needed because two threads can both see null above; the one that
            // enters second finds the field already set and returns the first thread's instance
            // instead of building a second one.
            if (this.shopStatusDao == null)
                this.shopStatusDao = new ShopStatusDao(this);
            return this.shopStatusDao;
        }
    }

    @Override
    public final AffiliateRewardDao affiliateRewardDao() {
        // Same double-checked pattern as the other getters, locking on this instance; the monitor
        // is shared by every getter, so first-time construction of different DAOs is serialized.
        if (this.affiliateRewardDao != null)
            return this.affiliateRewardDao;
        synchronized (this) {
            if (this.affiliateRewardDao == null)
                this.affiliateRewardDao = new AffiliateRewardDao(this);
            return this.affiliateRewardDao;
        }
    }

    @Override
    public final ShopCatalogDao shopCatalogDao() {
        if (this.shopCatalogDao != null)
            return this.shopCatalogDao;
        synchronized (this) {
            if (this.shopCatalogDao == null)
                this.shopCatalogDao = new ShopCatalogDao(this);
            return this.shopCatalogDao;
        }
    }

    @Override
    public final LayoutItemDao layoutItemDao() {
        if (this.layoutItemDao != null)
            return this.layoutItemDao;
        synchronized (this) {
            if (this.layoutItemDao == null)
                this.layoutItemDao = new LayoutItemDao(this);
            return this.layoutItemDao;
        }
    }

    @Override
    public final AffiliateRewardRedemptionStepDao affiliateRewardRedemptionStepDao() {
        if (this.affiliateRewardRedemptionStepDao != null)
            return this.affiliateRewardRedemptionStepDao;
        synchronized (this) {
            if (this.affiliateRewardRedemptionStepDao == null)
                this.affiliateRewardRedemptionStepDao = new AffiliateRewardRedemptionStepDao(this);
            return this.affiliateRewardRedemptionStepDao;
        }
    }

    @Override
    public final OrderDao orderDao() {
        // Once assigned, the field is never reset in the code shown, so the first OrderDao built
        // is returned for the life of this database object.
        if (this.orderDao != null)
            return this.orderDao;
        synchronized (this) {
            if (this.orderDao == null)
                this.orderDao = new OrderDao(this);
            return this.orderDao;
        }
    }

    @Override
    public final GiftCardDao giftCardDao() {
        if (this.giftCardDao != null)
            return this.giftCardDao;
        synchronized (this) {
            if (this.giftCardDao == null)
                this.giftCardDao = new GiftCardDao(this);
            return this.giftCardDao;
        }
    }

    @Override
    public final DialogDao dialogDao() {
        if (this.dialogDao != null)
            return this.dialogDao;
        synchronized (this) {
            if (this.dialogDao == null)
                this.dialogDao = new DialogDao(this);
            return this.dialogDao;
        }
    }

    @Override
    public final CustomRewardDao customRewardDao() {
        if (this.customRewardDao != null)
            return this.customRewardDao;
        synchronized (this) {
            if (this.customRewardDao == null)
                this.customRewardDao = new CustomRewardDao(this);
            return this.customRewardDao;
        }
    }

    @Override
    public final LedgerDao ledgerDao() {
        // Checking outside the lock keeps the common case lock-free; the lock only matters for the
        // first calls, before the field is set.
        if (this.ledgerDao != null)
            return this.ledgerDao;
        synchronized (this) {
            if (this.ledgerDao == null)
                this.ledgerDao = new LedgerDao(this);
            return this.ledgerDao;
        }
    }

    @Override
    public final TextEntryDao textEntryDao() {
        if (this.textEntryDao != null)
            return this.textEntryDao;
        synchronized (this) {
            if (this.textEntryDao == null)
                this.textEntryDao = new TextEntryDao(this);
            return this.textEntryDao;
        }
    }

    @Override
    public final BrandDao brandDao() {
        if (this.brandDao != null)
            return this.brandDao;
        synchronized (this) {
            if (this.brandDao == null)
                this.brandDao = new BrandDao(this);
            return this.brandDao;
        }
    }

    @Override
    public final UserRewardDao userRewardDao() {
        // If the constructor throws, the field stays null, and the next call tries construction
        // again under the lock.
        if (this.userRewardDao != null)
            return this.userRewardDao;
        synchronized (this) {
            if (this.userRewardDao == null)
                this.userRewardDao = new UserRewardDao(this);
            return this.userRewardDao;
        }
    }

    @Override
    public final EarnTaskDao earnTaskDao() {
        if (this.earnTaskDao != null)
            return this.earnTaskDao;
        synchronized (this) {
            // This getter, like every other one, passes this to the DAO constructor, so each DAO
            // works against this database's helper and tracker.
            if (this.earnTaskDao == null)
                this.earnTaskDao = new EarnTaskDao(this);
            return this.earnTaskDao;
        }
    }
}

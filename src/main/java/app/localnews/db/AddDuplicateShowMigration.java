package app.localnews.db;

import androidx.annotation.NonNull;

import h4.a_2;
import k4.b_2;
import l4.c_2;

public final class AddDuplicateShowMigration extends a_2 {
    public AddDuplicateShowMigration() {
        super(9, 10);
    }

    @Override
    public final void a(@NonNull b_2 database) {
        ((c_2) database).C(
                "ALTER TABLE `news` ADD COLUMN `duplicate_show` INTEGER NOT NULL DEFAULT 0");
    }
}

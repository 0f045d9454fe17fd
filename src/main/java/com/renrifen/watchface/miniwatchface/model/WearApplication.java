/*
 * Maps a stored application row to the ActiveAndroid table wear_application; SettingsFragment
 * finds a row by the indexed record_id column and shows its label as a widget summary.
 */
package com.renrifen.watchface.miniwatchface.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "wear_application")
public class WearApplication extends Model {
    @Column(name = "record_id", index = true)
    public Long recordId;
    @Column(name = "install_time")
    public Long installTime;
    @Column(name = "label")
    public String label;
    @Column(name = "launcher_count")
    public Long launcherCount;
    @Column(name = "package_name")
    public String packageName;
    @Column(name = "activity_name")
    public String activityName;
    @Column(name = "enabled")
    public Long enabled;
    @Column(name = "blocked")
    public Long blocked;
    @Column(name = "excluded")
    public Long excluded;

    /**
     * ActiveAndroid creates instances through this no-argument constructor when loading rows.
     */
    public WearApplication() {
        super();
    }
}

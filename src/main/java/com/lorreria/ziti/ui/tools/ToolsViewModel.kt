/*
 * Turns the tool repository's seven data streams into StateFlows for the UI and passes every add,
 * remove and toggle through to the repository on viewModelScope. Each stream starts as an empty
 * list and stays shared while at least one collector is present. Mutators return Unit at once and
 * give callers no completion signal; the UI sees a change only when the matching repository flow
 * emits again.
 */
package com.lorreria.ziti.ui.tools

import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.lorreria.ziti.data.ChecklistItem
import com.lorreria.ziti.data.ChecklistMatter
import com.lorreria.ziti.data.CountdownItem
import com.lorreria.ziti.data.DiaryEntry
import com.lorreria.ziti.data.HealthRecord
import com.lorreria.ziti.data.LedgerEntry
import com.lorreria.ziti.data.SleepRecord
import com.lorreria.ziti.data.ToolsRepository
import com.lorreria.ziti.data.WaterRecord
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ToolsViewModel(app: Application) : AndroidViewModel(app) {
    private val repo = ToolsRepository.get(app)

    /**
     * WhileSubscribed(5000) keeps the upstream repository flow running for five seconds after the
     * last collector leaves, so a screen that resubscribes within that window, as after a
     * rotation, reuses the live flow instead of restarting it. Until the first emission the value
     * is emptyList, which looks the same as a list that is really empty.
     */
    val countdowns = repo.countdowns.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    val checklist = repo.checklist.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    val health = repo.health.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    val ledger = repo.ledger.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    val water = repo.water.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    val diary = repo.diary.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    val sleep = repo.sleep.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    fun addCountdown(item: CountdownItem) = launch { repo.addCountdown(item) }
    fun removeCountdown(id: String) = launch { repo.removeCountdown(id) }

    fun addMatter(matter: ChecklistMatter) = launch { repo.addMatter(matter) }
    fun removeMatter(id: String) = launch { repo.removeMatter(id) }
    fun addChecklistItem(matterId: String, item: ChecklistItem) = launch { repo.addChecklistItem(matterId, item) }
    /**
     * Unlike addChecklistItem, this names the matter and item by title rather than by id, and
     * leaves any matching of titles to the repository.
     */
    fun addChecklistEntry(matterTitle: String, itemTitle: String) = launch { repo.addChecklistEntry(matterTitle, itemTitle) }
    fun toggleChecklistItem(matterId: String, itemId: String) = launch { repo.toggleChecklistItem(matterId, itemId) }
    fun removeChecklistItem(matterId: String, itemId: String) = launch { repo.removeChecklistItem(matterId, itemId) }

    fun addHealth(record: HealthRecord) = launch { repo.addHealth(record) }
    fun removeHealth(id: String) = launch { repo.removeHealth(id) }

    fun addLedger(entry: LedgerEntry) = launch { repo.addLedger(entry) }
    fun removeLedger(id: String) = launch { repo.removeLedger(id) }
    /**
     * Records one ledger entry. The amount must be a number above zero; otherwise a toast asks
     * for it and nothing is saved. The title may be empty.
     */
    fun saveExpense(amountStr: String, titleStr: String, isIncome: Boolean, recordedAt: String, context: Context) {
        val amount = amountStr.trim().toDoubleOrNull()
        if (amount == null || amount <= 0) {
            Toast.makeText(context, "请填写金额", Toast.LENGTH_SHORT).show()
            return
        }
        addLedger(LedgerEntry(ToolsRepository.newId(), titleStr.trim(), amount, isIncome, recordedAt))
        Toast.makeText(context, "已保存", Toast.LENGTH_SHORT).show()
    }

    fun addWater(record: WaterRecord) = launch { repo.addWater(record) }
    fun removeWater(id: String) = launch { repo.removeWater(id) }

    fun addDiary(entry: DiaryEntry) = launch { repo.addDiary(entry) }
    fun removeDiary(id: String) = launch { repo.removeDiary(id) }

    fun addSleep(record: SleepRecord) = launch { repo.addSleep(record) }
    fun removeSleep(id: String) = launch { repo.removeSleep(id) }

    /**
     * Shadows kotlinx launch inside this class, so every mutator's work is cancelled with
     * viewModelScope when the ViewModel is cleared. Exceptions thrown by the repository are not
     * caught here.
     */
    private fun launch(block: suspend () -> Unit) {
        viewModelScope.launch { block() }
    }
}

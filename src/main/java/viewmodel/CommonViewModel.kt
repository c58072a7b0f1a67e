package viewmodel

import androidx.lifecycle.ViewModel

/** Activity-scoped state shared by the screens of one activity; it holds nothing yet. */
class CommonViewModel : ViewModel()

(function () {
    document.oncontextmenu = null;
    document.onselectstart = null;
    ['contextmenu', 'selectstart'].forEach(function (type) {
        window.addEventListener(type, function (event) { event.stopImmediatePropagation(); }, true);
    });
    var style = document.createElement('style');
    style.textContent = '* { -webkit-user-select: text !important; user-select: text !important; -webkit-touch-callout: default !important; }';
    (document.head || document.documentElement).appendChild(style);
})();
